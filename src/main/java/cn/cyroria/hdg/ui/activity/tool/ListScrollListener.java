/*
 * Scroll listener that forces the record list back to a fixed position on every scroll callback,
 * reaching the list through the poster's listener and adapter.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	private final int position;
	final ScrollListenerPoster poster;

	ListScrollListener(ScrollListenerPoster poster, int position) {
		this.poster = poster;
		this.position = position;
	}

	// Keeps the list pinned to the given position while it scrolls
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.poster.listener.adapter.activity.recordList.setSelection(this.position);
	}

	/**
	 * Scroll state changes are ignored.
	 */
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}
}
