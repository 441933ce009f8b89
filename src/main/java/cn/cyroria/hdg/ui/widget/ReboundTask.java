/*
 * Timer step that lowers the header's top padding by 2 per run, clamps it at 0 and cancels itself
 * there, and posts empty message 1 to the list's handler on every run, including the last.
 */
package cn.cyroria.hdg.ui.widget;

import java.util.TimerTask;

class ReboundTask extends TimerTask {
	final PullPushRefreshListView listView;

	ReboundTask(PullPushRefreshListView view) {
		this.listView = view;
	}

	@Override
	public void run() {
		listView.headerTopPadding -= 2;
		if (listView.headerTopPadding <= 0) {
			listView.headerTopPadding = 0;
			this.cancel();
		}

		listView.handler.sendEmptyMessage(1);
	}
}
