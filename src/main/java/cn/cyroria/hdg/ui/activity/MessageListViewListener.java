/*
 * Connects the pull-to-refresh list's callbacks to MessageActivity: a refresh calls
 * requestMessages, and a load-more calls refreshMessages.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

class MessageListViewListener implements XListViewListener {
	private final MessageActivity activity;
	
	MessageListViewListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestMessages();
	}

	@Override
	public void onLoadMore() {
		activity.refreshMessages();
	}

}
