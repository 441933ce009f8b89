/*
 * On a failed refresh, clears newItemsRequest, stops both loading indicators and sets the footer
 * state from what the adapter still holds.
 */
package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ZoneDooRefreshErrorCallback implements Response.ErrorListener {

    final ZoneDooFragment fragment;

    ZoneDooRefreshErrorCallback(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.newItemsRequest = null;
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        fragment.listView.setNoMoreData(false);
        fragment.emptyView.hideEmpty();
        // An empty adapter shows the placeholder with no-more-data false; otherwise the old rows
        // stay and no-more-data becomes true.
        if (fragment.adapter.getCount() == 0) {
            fragment.emptyView.showEmpty();
        } else
            fragment.listView.setNoMoreData(true);
    }

}
