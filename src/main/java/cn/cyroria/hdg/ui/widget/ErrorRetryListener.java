/*
 * Click handler for the error view: shows the loading view, hides the error view, then asks the
 * list to load more.
 */
package cn.cyroria.hdg.ui.widget;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
	final PullPushRefreshListView listView;

	ErrorRetryListener(PullPushRefreshListView view) {
		listView = view;
	}

	@Override
	public void onClick(View v) {
		listView.loadingView.setVisibility(View.VISIBLE);
		listView.errorView.setVisibility(View.GONE);
		listView.loadMore();
	}
}
