/*
 * Collects free-text feedback and sends it to the server together with the app version name,
 * handset info and the server token. Sending starts when onClick sees the view id tv_headright,
 * the header-right button set up by initHeadRightTv with "提交". Empty or whitespace-only text is
 * refused with a toast. The reply is parsed in endTaskResult and reported as a toast. The back key
 * closes the screen only while the text box is empty.
 */
package com.melvetro.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.thread.FeedBackAction;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelBack;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.ShowUtil;
import com.melvetro.express.util.VersionUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

@SuppressLint("SimpleDateFormat")
public class ActivityFeedback extends BaseHeadActivity implements
		View.OnClickListener, TaskInterface {

	private EditText feedback_et;
	private String feedContent;
	private MyApplication myApp;
	private ReturnModelBack returnmodel;
	/**
	 * This handler only calls the default handleMessage; no code here sends it messages.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		myApp = (MyApplication) getApplication();
		initView();
		setViewAction();
	}

	public void initView() {
		initHeadRightTv("意见反馈", true, false, "提交");
		feedback_et = (EditText) findViewById(R.id.feedback_et);
	}

	public void setViewAction() {
		// All three watcher callbacks are empty, so typing triggers nothing.
		feedback_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_headright:
			// trim() makes input of only spaces count as empty.
			feedContent = feedback_et.getText().toString().trim();
			if (feedContent.equals("")) {
				ShowUtil.showCenterToast(this, "反馈内容不能为空", Toast.LENGTH_SHORT);
			} else {
				ShowUtil.showCenterToast(this, "提交中...",Toast.LENGTH_SHORT);
				feedBackAction();
			}
			break;
		default:
			break;
		}
	}

	private void feedBackAction() {
		// This activity is passed as the TaskInterface whose endTaskResult gets the server reply.
		new FeedBackAction(this, feedContent, VersionUtil.getVersionName(this),
				VersionUtil.getHandSetInfo(), myApp.getServerToken());
	}

	/**
	 * 关于网络请求返回结果的接口回调函数
	 */
	@Override
	public void endTaskResult(String result) {
		LogUtil.i("", "-----意见反馈返回结果result=" + result);
		// Status "1" means success and "0" means failure. Any other status shows nothing, and
		// a parse error, or a null status, shows the network toast.
		if (!TextUtils.isEmpty(result)) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				returnmodel = mapper.readValue(result, new TypeReference<ReturnModelBack>() {
				});
				if(returnmodel==null){
					ShowUtil.showCenterToast(this, "网络不给力", Toast.LENGTH_LONG);
				}else{
					if (returnmodel.status.equals("1")) {
						ShowUtil.showCenterToast(this, "提交成功", Toast.LENGTH_SHORT);
					} else if (returnmodel.status.equals("0")) {
						ShowUtil.showCenterToast(this, "操作失败", Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				ShowUtil.showCenterToast(this, "网络不给力，稍后重试",Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		} else {
			ShowUtil.showCenterToast(this, "网络不给力，稍后重试",Toast.LENGTH_SHORT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With text present this method does not call finish; it returns false for every key,
		// reporting the event as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String inputStr = feedback_et.getText().toString().trim();
			if (inputStr == null || inputStr.length() <= 0) {
				finish();
			}
		}
		return false;
	}

	/**
	 * Starts the screen with no extras.
	 */
	public static void startActivity(Activity activity) {
		Intent intFeedback = new Intent(activity, ActivityFeedback.class);
		activity.startActivity(intFeedback);
	}
}
