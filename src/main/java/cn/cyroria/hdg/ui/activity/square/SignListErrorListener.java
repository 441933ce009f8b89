/*
 * Handles a failed sign-list load. It clears signRequest, stops both list indicators and turns
 * load-more off. It shows the empty view only when the adapter has no rows; otherwise it
 * re-enables pull-to-refresh.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignListErrorListener implements Response.ErrorListener {

    final ZoneSignListActivity activity;

    SignListErrorListener(ZoneSignListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.signRequest = null;
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        this.activity.listView.setPullLoadEnabled(false);
        // The empty view is hidden first, so it ends up visible only in the zero-row branch.
        this.activity.noDataView.hideEmpty();
        if (this.activity.adapter.getCount() == 0) {
            this.activity.noDataView.showEmpty();
        } else {
            this.activity.listView.setPullRefreshEnabled(true);
        }
    }

}
