/*
 * Extends BaseActivity with a header bar made of a back icon, a title, a right-hand text and a
 * progress bar. The init methods look those views up first, so they must run after a layout
 * holding iv_headleft, tv_headright, tv_headtitle and progressbar_head is set; otherwise the
 * lookups return null. They then set the title, back icon, optional right text and progress bar
 * visibility.
 */
package com.melvetro.express.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvetro.express.R;

public class BaseHeadActivity extends BaseActivity {

	public ImageView leftIv;
	protected TextView rightTv;
	TextView titleTv;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void findAllViewById() {
		leftIv = (ImageView) findViewById(R.id.iv_headleft);
		rightTv = (TextView) findViewById(R.id.tv_headright);
		titleTv = (TextView) findViewById(R.id.tv_headtitle);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_head);
	}

	public void initHead(String title, boolean isBack, boolean isShow) {
		findAllViewById();
		titleTv.setText(title);
		setBack(isBack);
		showProgressBar(isShow);
		titleTv.setText(title);
	}

	public void initRemarkHead(String title, boolean isBack, boolean isShow) {
		findAllViewById();
		titleTv.setText(title);
		// Shows the left icon without the finish click listener that setBack attaches; isBack is
		// not read here.
		leftIv.setVisibility(View.VISIBLE);
		showProgressBar(isShow);
		titleTv.setText(title);
	}
	public void initRemarkHeadRightTv(String title, boolean isBack, boolean isShow,String rightText) {
		findAllViewById();
		titleTv.setText(title);
		leftIv.setVisibility(View.VISIBLE);
		showProgressBar(isShow);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(rightText);
		titleTv.setText(title);
	}
	public void initHeadRightTv(String title, boolean isBack, boolean isShow,
			String rightText) {
		findAllViewById();
		setBack(isBack);
		showProgressBar(isShow);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(rightText);
		titleTv.setText(title);
	}

	/**
	 * When isBack is true, clicking the left icon finishes this activity; when false, the icon is
	 * removed from the layout with GONE.
	 */
	public void setBack(boolean isBack) {
		if (isBack) {
			leftIv.setVisibility(View.VISIBLE);
			leftIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseHeadActivity.this.finish();
				}
			});
		} else {
			leftIv.setVisibility(View.GONE);
		}
	}

	public void setRightTitle(String text) {
		rightTv.setText(text);
	}
	public void setRightTitleVisible(int visibility) {
		rightTv.setVisibility(visibility);
	}

	/**
	 * 精度条能否显示
	 * 
	 * @param isShow
	 */
	private void showProgressBar(boolean isShow) {
		if (isShow) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示精度条
	 */
	public void showHeadProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 影藏精度条
	 */
	public void dismissHeadProgress() {
		progressBar.setVisibility(View.GONE);
	}

}
