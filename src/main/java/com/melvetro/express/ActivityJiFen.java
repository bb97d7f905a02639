/*
 * Screen that shows only a header titled "积分" with its first flag on. The "from" extra is read in
 * onCreate and only logged.
 */
package com.melvetro.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.util.LogUtil;

public class ActivityJiFen extends BaseHeadActivity {

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen);
		getIntentValue();
		initView();
	}
	
	private void getIntentValue(){
		String from = getIntent().getStringExtra("from");
		LogUtil.i("", "------from="+from);
	}
	private void initView(){
		initHead("积分", true, false);
	}
	
	/**
	 * Passes the caller's source tag as the "from" extra.
	 */
	public static void startActivity(Activity mActivity,String from){
		Intent intent = new Intent(mActivity, ActivityJiFen.class);
		intent.putExtra("from",  from);
		mActivity.startActivity(intent);
	}
	
	

}
