/*
 * On a failed load-more, clears refreshRequest, ends the footer's loading state and sets
 * no-more-data to true, the same flag ZoneDooLoadCallback sets after an empty page.
 */
package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ZoneDooLoadErrorCallback implements Response.ErrorListener {

    final ZoneDooFragment fragment;

    ZoneDooLoadErrorCallback(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshRequest = null;
        fragment.listView.stopLoadMore();
        fragment.listView.setNoMoreData(true);
    }

}
