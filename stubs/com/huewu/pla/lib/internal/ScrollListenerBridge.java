/*
 * Part of the stand-in for huewu PinterestLikeAdapterView (com.huewu.pla.lib): hands the
 * ListView's scroll callbacks to a PLA_AbsListView.OnScrollListener.
 */
package com.huewu.pla.lib.internal;

import android.widget.AbsListView;

class ScrollListenerBridge implements AbsListView.OnScrollListener {
	private final PLA_AbsListView listView;
	private final PLA_AbsListView.OnScrollListener listener;

	ScrollListenerBridge(PLA_AbsListView listView, PLA_AbsListView.OnScrollListener listener) {
		this.listView = listView;
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listener.onScrollStateChanged(listView, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
