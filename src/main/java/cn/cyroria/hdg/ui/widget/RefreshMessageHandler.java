/*
 * Dispatches the list's messages by their what code. Codes 1 and 3 copy headerTopPadding onto the
 * header view, 2 refreshes the header state, 4 sets state 7 and calls notifyRefresh unless
 * refreshSuppressed is set, and 5 clears isHeaderAnimating, cancels headerTimer when present and
 * sets state 3. Other codes are ignored.
 */
package cn.cyroria.hdg.ui.widget;

import android.os.Handler;
import android.os.Message;

class RefreshMessageHandler implements Handler.Callback {
	final PullPushRefreshListView refreshListView;

	RefreshMessageHandler(PullPushRefreshListView view) {
		refreshListView = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			refreshListView.headerView.setPadding(0, refreshListView.headerTopPadding, 0, 0);
		}
			break;
		case 2: {
			refreshListView.refreshHeaderState();
		}
			break;
		case 3: {
			refreshListView.headerView.setPadding(0, refreshListView.headerTopPadding, 0, 0);
		}
			break;
		case 4: {
			refreshListView.state = 7;
			if (!refreshListView.refreshSuppressed) {
				refreshListView.notifyRefresh();
			}
		}
			break;
		case 5: {
			refreshListView.isHeaderAnimating = false;
			if (refreshListView.headerTimer != null) {
				refreshListView.headerTimer.cancel();
			}
			refreshListView.state = 3;
		}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
