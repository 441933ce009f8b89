/*
 * Applies a pull-to-refresh result to ZoneDooFragment: the returned posts replace the adapter's
 * contents, both loading indicators stop, and newItemsRequest is cleared.
 */
package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;

import java.util.List;

class ZoneDooRefreshCallback implements Response.Listener<List<ZoneDooItem>> {

    final ZoneDooFragment fragment;

    ZoneDooRefreshCallback(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<ZoneDooItem> doos) {
        if (!fragment.isDetached()) {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();

            if (doos != null) {
                fragment.adapter.setItems(doos);
                fragment.listView.setNoMoreData(true);

                fragment.emptyView.hideEmpty();
                // With an empty result, the placeholder is shown and the no-more-data flag set
                // just above goes back to false.
                if (doos.size() == 0) {
                    fragment.emptyView.showEmpty();
                    fragment.listView.setNoMoreData(false);
                }
                // Only a non-empty result for itemType 0 is cached under ZONE_DOO_LIST.
                if (doos.size() > 0 && fragment.itemType == 0) {
                    ZoneDooItem.saveZoneDooTieList(fragment.getActivity(), "ZONE_DOO_LIST", doos);
                }
            }
        }
        fragment.newItemsRequest = null;
    }
}
