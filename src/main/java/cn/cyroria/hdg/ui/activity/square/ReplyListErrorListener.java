/*
 * Ends a failed reply load: it clears replyRequest so a refresh can start again, stops both
 * indicators and disables pull-to-load.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReplyListErrorListener implements Response.ErrorListener {
	final ZoneDooReplyListActivity activity;

	ReplyListErrorListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError error) {
		activity.replyRequest = null;
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();

		activity.listView.setPullLoadEnabled(false);
		activity.noDataView.hideEmpty();

		// An empty adapter shows the empty view; otherwise the existing rows stay and the list is
		// marked as having no more data.
		if (activity.adapter.getCount() == 0) {
			activity.noDataView.showEmpty();
		} else {
			activity.listView.setNoMoreData(true);
		}
	}
}
