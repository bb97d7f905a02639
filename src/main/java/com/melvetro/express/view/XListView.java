/*
 * Detects a pull-down by comparing where a press went down with where it came up, and uses a
 * header row as the refresh indicator. While the refreshing flag is set, no new refresh starts, so
 * only stopRefresh makes the list refreshable again. Every touch event still goes on to ListView,
 * so normal scrolling is unaffected.
 */
package com.melvetro.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvetro.express.R;

/**
 * A ListView with pull-to-refresh: pulling the top of the list down while refresh is enabled shows
 * the header and calls onRefresh, until stopRefresh hides it again. Load-more is only a switch.
 */
public class XListView extends ListView {

	/** 下拉超过这个距离（px）才刷新 */
	private static final float PULL_DISTANCE = 60f;

	private View headerContent;
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing = false;
	/**
	 * -1 means no press is being tracked; ACTION_DOWN sets it and every ACTION_UP resets it.
	 */
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerContent.setVisibility(View.GONE);
		addHeaderView(header, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void stopRefresh() {
		refreshing = false;
		headerContent.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A refresh needs a tracked press, refresh enabled and not already running, the header
			// row at the top, and a downward move of more than 60 px. A press down at 100 and up
			// at 170 moves 70 and refreshes; up at 150 moves 50 and does not.
			if (downY >= 0 && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > PULL_DISTANCE) {
				refreshing = true;
				headerContent.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
