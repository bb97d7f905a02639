/*
 * Shows four guide pages in a ViewPager. initView inflates layout1 to layout4, and initData puts
 * them, in that order, into the list wrapped by ViewPagerAdapter, so initView must run before
 * initData. setViewAction then registers this activity as the page listener, whose callbacks, like
 * onClick, have empty bodies. The "flag" extra is read into a field when the screen opens.
 */
package com.melvetro.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.melvetro.express.adapter.ViewPagerAdapter;
import com.melvetro.express.base.BaseActivity;

import java.util.ArrayList;

@SuppressLint({ "CutPasteId", "HandlerLeak" })
public class ActivityHelpUse extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPagerAdapter vpAdapter;
	private ViewPager vp;
	private View view1, view2, view3, view4;
	private ArrayList<View> views = null;
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstlanuch);
		getIntentValue();
		initView();
		initData();
		setViewAction();
	}

	public void getIntentValue() {
		// Defaults to 0 when the extra is missing.
		flag=getIntent().getIntExtra("flag", 0);		
	}

	public void initView() {
		// 实例化引导页的view
		LayoutInflater mLi = LayoutInflater.from(this);
		// Inflated with no parent; the pager adapter attaches these views when pages are shown.
		view1 = mLi.inflate(R.layout.layout1, null);
		view2 = mLi.inflate(R.layout.layout2, null);
		view3 = mLi.inflate(R.layout.layout3, null);
		view4 = mLi.inflate(R.layout.layout4, null);
	}

	public void initData() {
		// 初始化viewpage
		views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		vpAdapter = new ViewPagerAdapter(views, this);
		// The pager is looked up in the firstlanuch layout set in onCreate.
		vp = (ViewPager) findViewById(R.id.viewpager);
		vp.setAdapter(vpAdapter);
	}

	public void setViewAction() {
		// 给控件设置监听
		vp.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void toMainActivity() {
		Intent toMainInt = new Intent(ActivityHelpUse.this, ActivityLaunch.class);
		toMainInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(toMainInt);
	}
	
    // Stores flag in the intent so getIntentValue can read it back.
    public static void startActivity(Activity activity,int flag) {
        Intent i = new Intent(activity, ActivityHelpUse.class);
        i.putExtra("flag", flag);
        activity.startActivity(i);
    }

}
