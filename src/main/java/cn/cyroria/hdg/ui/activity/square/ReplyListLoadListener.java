/*
 * Turns the list's pull gestures into reply loads.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

/**
 * 下拉刷新&上拉加载监听器
 */
class ReplyListLoadListener implements XListViewListener {
	final ZoneDooReplyListActivity activity;

	ReplyListLoadListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A refresh waits until replyRequest is null, which the response and error listeners set;
		// load-more does not check it.
		if (activity.replyRequest == null) {
			activity.loadReplies();
		}
	}

	@Override
	public void onLoadMore() {
		activity.loadReplies();
	}
}
