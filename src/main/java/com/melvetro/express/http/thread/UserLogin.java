/*
 * Builds a login request from three UserInfoLogin fields, serializes it with fastjson and runs it
 * through BeeHttpClient on a thread the constructor starts. The reply lands in the inherited
 * myResult and reaches TaskInterface.endTaskResult through mHandler, on the thread that created
 * this object.
 */
package com.melvetro.express.http.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melvetro.express.http.BeeHttpClient;
import com.melvetro.express.http.Configs;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.UserInfoLogin;

import java.util.HashMap;
import java.util.Map;

public class UserLogin extends ServiceHelper {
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
	public UserLogin(TaskInterface task, UserInfoLogin userinfo){
		this.mtask = task;
		Request req = new Request();
		Map<Object, Object> mapTask = new HashMap<Object, Object>();
		mapTask.put("nickName", userinfo.qqNickName);
		mapTask.put("userToken", userinfo.access_token);
		mapTask.put("userSex", userinfo.gender);

		req.setBody(mapTask);
		req.setServiceName(Configs.loginAdapter);
		req.setToken("");
		
		String input = JSON.toJSONString(req);
		Log.i("", "--------loginAdapter-input");
		threadGo(input);
	}

	/**
	 * Each call starts a new thread and triggers one more endTaskResult; all replies share the
	 * single myResult field.
	 */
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
