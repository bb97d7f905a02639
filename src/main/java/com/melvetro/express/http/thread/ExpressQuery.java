/*
 * Looks up an express shipment by its number via searchAdapter and passes the raw reply string to
 * the caller's TaskInterface. The work starts inside the constructor, so a new instance both
 * builds the request and sends it. The reply reaches the callback through the inherited myResult
 * field and message 0 on the Handler.
 */
package com.melvetro.express.http.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.melvetro.express.http.BeeHttpClient;
import com.melvetro.express.http.Configs;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ExpressQuery extends ServiceHelper {

	public ExpressQuery(TaskInterface t, String num, String serverToken) {

		mtask = t;
		Map<Object, Object> mapTask = new HashMap<Object, Object>();
		mapTask.put("num", num);
		Request req = new Request();
		req.setBody(mapTask);
		req.setServiceName(Configs.searchAdapter);
		req.setToken(serverToken);
		final String input = JSON.toJSONString(req);
		// Logs only the service name, not the request body or token.
		LogUtil.i("", "--------searchAdapter-input");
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
				// Only message 0 is handled, and it is sent after myResult is set, so the callback
				// never reads the field before the request returns.
				myResult = BeeHttpClient.getInstance().execute(input);
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}
