/*
 * While the timeline list scrolls, shows backToTopButton once the view given to the constructor
 * has scrolled up past a threshold, and hides it otherwise.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import cn.cyroria.hdg.IApplication;

class TimeLineScrollListener implements AbsListView.OnScrollListener {

	final TimeLineActivity activity;

	private final View view;

	TimeLineScrollListener(TimeLineActivity a, View v) {
		this.activity = a;
		this.view = v;
	}

	/**
	 * Only the field this.view is measured, not the list passed in.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The threshold is the header height minus the pull view height minus the status bar height.
		int height = this.view.getMeasuredHeight() - activity.pullView.getMeasuredHeight() - IApplication.getStatusBarHeight();
		// 判断回到顶部按钮是否显示
		if (-this.view.getTop() > height) {
			// -getTop() grows as the view scrolls up. Height 600, pull view 100 and status bar 50
			// give 450, so the button shows from 451 px of scroll.
			activity.backToTopButton.setVisibility(View.VISIBLE);
		} else {
			activity.backToTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
