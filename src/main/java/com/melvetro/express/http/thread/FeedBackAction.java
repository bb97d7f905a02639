/*
 * Submits user feedback text with the app version and device name through feedBackAdapter, then
 * reports the raw reply to the caller's TaskInterface. The constructor fills the body and starts
 * the request thread, and the Handler passes myResult back on the creating thread.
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
import com.melvetro.express.util.TimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedBackAction extends ServiceHelper {

	public FeedBackAction(TaskInterface t, String opinionContent,
			String version, String deviceInfo, String serverToken) {

		mtask = t;
		Request req = new Request();

		Map<Object, Object> mapTask = new HashMap<Object, Object>();
		mapTask.put("opinionContent", opinionContent);
		mapTask.put("versionNumber", version);
		// deviceType is always the string "3", whatever deviceInfo holds.
		mapTask.put("deviceType", "3");
		mapTask.put("deviceName", deviceInfo);
		// The timestamp is taken when the object is constructed, formatted with
		// TimeUtil.y_m_d_h_m_s, just before the thread starts.
		mapTask.put("opinionDatetime", TimeUtil.y_m_d_h_m_s.format(new Date()));
		
		req.setBody(mapTask);
		req.setServiceName(Configs.feedBackAdapter);
		req.setToken(serverToken);

		final String input = JSON.toJSONString(req);
		Log.i("", "--------feedBackAdapter-input");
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
				// A failing or empty reply is still passed on unchanged; interpreting it is left
				// to endTaskResult.
				myResult = BeeHttpClient.getInstance().execute(input);
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

}
