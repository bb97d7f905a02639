/*
 * Shows the activity_text layout under the shared header base class and keeps references to itself
 * and the application. initView and initData have empty bodies, so it loads no data.
 */
package com.melvetro.express;

import android.app.Activity;
import android.os.Bundle;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.MyApplication;

public class ActivityUserInfo extends BaseHeadActivity {
	private Activity mActivity;
	private MyApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		mActivity = this;
		myApp = (MyApplication) getApplication();
		initView();
		initData();
	}

	private void initView() {

	}

	private void initData() {

	}
}
