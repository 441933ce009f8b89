/*
 * Timer step that lowers the header's top padding by a fixed step per run. Once it reaches
 * -headerHeight it clamps there, posts message 5 and cancels, and every run posts message 3.
 */
package cn.cyroria.hdg.ui.widget;

import java.util.TimerTask;

class ScrollAnimationTask extends TimerTask {
	final PullPushRefreshListView listView;
	private final int step;

	ScrollAnimationTask(PullPushRefreshListView view, int step) {
		this.listView = view;
		this.step = step;
	}

	@Override
	public void run() {
		listView.headerTopPadding -= this.step;

		if (listView.headerTopPadding <= listView.headerHeight * -1) {
			listView.headerTopPadding = listView.headerHeight * -1;
			listView.handler.sendEmptyMessage(5);
			this.cancel();
		}

		listView.handler.sendEmptyMessage(3);
	}
}
