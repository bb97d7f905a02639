/*
 * Requests the list of school names for one province and city code through getSchoolNameAdapter,
 * and hands the raw reply to the caller's TaskInterface. The constructor builds the body with both
 * codes and starts the background request at once. The Handler then delivers myResult on the
 * constructing thread.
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

import java.util.HashMap;
import java.util.Map;

public class GetSchoolNameList extends ServiceHelper {

	public GetSchoolNameList(TaskInterface t, String provinceCode, String cityCode,
			String serverToken) {

		mtask = t;
		Request req = new Request();

		Map<Object, Object> mapTask = new HashMap<Object, Object>();
		// Both codes are put into the map as given, so a null argument goes into the map as a null
		// value.
		mapTask.put("provinceCode", provinceCode);
		mapTask.put("cityCode", cityCode);
		req.setBody(mapTask);
		req.setServiceName(Configs.getSchoolNameAdapter);
		req.setToken(serverToken);
		final String input = JSON.toJSONString(req);
		Log.i("", "--------getSchoolNameAdapter-input");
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
				// The blocking HTTP call runs here, off the thread that owns mHandler.
				myResult = BeeHttpClient.getInstance().execute(input);
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

}
