/*
 * Turns a SubmitOrderModel and a server token into a JSON order request with fastjson, then posts
 * it through BeeHttpClient on a new thread that the constructor itself starts. The worker stores
 * the reply in the inherited myResult and messages mHandler, which passes it to the caller's
 * TaskInterface.
 */
package com.melvetro.express.http.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melvetro.express.http.BeeHttpClient;
import com.melvetro.express.http.Configs;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.SubmitOrderModel;

import java.util.HashMap;
import java.util.Map;

public class SubmitOrder extends ServiceHelper {
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construct it on a thread with a Looper; endTaskResult then runs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what)
			{
			case 0:
				mtask.endTaskResult(myResult);
				break;
			}
		};
	};
	/**
	 * Field initializers run before this body, so mHandler already exists once threadGo starts; a
	 * null model throws here before any thread starts.
	 */
	public SubmitOrder(TaskInterface task,SubmitOrderModel mSubmitOrderModel,String serverToken){
		this.mtask = task;
		Request req = new Request();
		Map<Object, Object> mapTask = new HashMap<Object, Object>();
		mapTask.put("addressPickupKey", mSubmitOrderModel.addressPickupKey);
		mapTask.put("addressSendKey", mSubmitOrderModel.addressSendKey);
		mapTask.put("deviceNumber", mSubmitOrderModel.deviceNumber);
		mapTask.put("deviceType", mSubmitOrderModel.deviceType);
		mapTask.put("orderLatitude", mSubmitOrderModel.orderLatitude);
		mapTask.put("orderLongitude", mSubmitOrderModel.orderLongitude);
		mapTask.put("orderNumber", mSubmitOrderModel.orderNumber);
		mapTask.put("orderRemark", mSubmitOrderModel.orderRemark);
		mapTask.put("packageWeight", mSubmitOrderModel.packageWeight);
		mapTask.put("schoolLable", mSubmitOrderModel.schoolLable);
		mapTask.put("userSex", mSubmitOrderModel.userSex);
		mapTask.put("userPhone", mSubmitOrderModel.userPhone);
		mapTask.put("userName", mSubmitOrderModel.userName);
		mapTask.put("userAddressInfo", mSubmitOrderModel.userAddressInfo);
		
		// The model's other* fields are not read; these four keys always carry the fixed values
		// below.
		mapTask.put("otherSex", "3");
		mapTask.put("otherPhone", "");
		mapTask.put("otherName", "");
		mapTask.put("otherAddressInfo", "");

		req.setBody(mapTask);
		req.setServiceName(Configs.submitOrderAdapter);
		req.setToken(serverToken);
		
		String input = JSON.toJSONString(req);
		Log.i("", "--------submitOrderAdapter-input");
		threadGo(input);
	}

	public void threadGo(final String input) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				myResult = BeeHttpClient.getInstance().execute(input);
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}
