/*
 * Handles a successful load-more page for ZoneDooFragment by appending the returned posts and
 * ending the footer's loading state, then clearing refreshRequest.
 */
package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;

import java.util.List;

class ZoneDooLoadCallback implements Response.Listener<List<ZoneDooItem>> {

    final ZoneDooFragment fragment;

    ZoneDooLoadCallback(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<ZoneDooItem> doos) {
        if (!fragment.isDetached()) {
            fragment.listView.stopLoadMore();
            if (doos != null) {
                fragment.adapter.addItems(doos);
                // An empty page sets no-more-data so load-more stops; a null list leaves the flag
                // unchanged.
                if (doos.size() == 0) {
                    fragment.listView.setNoMoreData(true);
                }
            }
        }
        fragment.refreshRequest = null;
    }
}
