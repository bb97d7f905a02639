/*
 * Creates or updates a saved address through updateUserAddress and hands the raw reply to the
 * caller's TaskInterface. The constructor copies the fields of the UserAddressModel into the body
 * and starts the background request. The Handler delivers myResult on the thread that created the
 * object.
 */
package com.melvetro.express.http.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melvetro.express.http.BeeHttpClient;
import com.melvetro.express.http.Configs;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.UserAddressModel;

import java.util.HashMap;
import java.util.Map;

public class SaveUserAddress extends ServiceHelper {

	public SaveUserAddress(TaskInterface t, UserAddressModel useradd,
			String serverToken, String type) {

		mtask = t;
		Request req = new Request();

		Map<Object, Object> mapTask = new HashMap<Object, Object>();
		
		// Only the exact string "update" adds addressKey; any other value sends the body without a
		// key, and a null type throws a NullPointerException before any request starts.
		if(type.equals("update")){
			mapTask.put("addressKey", useradd.addressKey);
		}
		
		mapTask.put("addressInfo", useradd.addressInfo);
		mapTask.put("addressType", useradd.addressType);
		mapTask.put("cityCode", useradd.cityCode);
		mapTask.put("defaultAddress", useradd.defaultAddress);
		// operationType comes from the model, unlike DeleteUserAddress, which always sends 3 to
		// the same service.
		mapTask.put("operationType", useradd.operationType);
		mapTask.put("postCode", useradd.postCode);
		mapTask.put("provinceCode", useradd.provinceCode);
		mapTask.put("userCellPhoneNumber", useradd.userCellPhoneNumber);
		mapTask.put("userKey", useradd.userKey);
		mapTask.put("userRealName", useradd.userRealName);
		mapTask.put("userSex", useradd.userSex);
		mapTask.put("schoolLable", useradd.schoolLable);
		
		req.setBody(mapTask);
		req.setServiceName(Configs.updateUserAddress);
		req.setToken(serverToken);
		final String input = JSON.toJSONString(req);
		Log.i("", "--------updateUserAddress-input");
		threadGo(input);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mtask.endTaskResult(myResult);
				break;
			}
		}
	};

	public void threadGo(final String input) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request runs on a new thread, and the reply reaches endTaskResult only
				// through message 0.
				myResult = BeeHttpClient.getInstance().execute(input);
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

}
