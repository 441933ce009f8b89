/*
 * Applies a loaded sign list to ZoneSignListActivity. Nothing changes when the activity is
 * finishing or the list is null. Otherwise it replaces the adapter rows, and the list size decides
 * between the empty view and pull-to-refresh.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;

import java.util.List;

class SignListLoadListener implements Response.Listener<List<ZoneDooItem>> {

    final ZoneSignListActivity activity;

    SignListLoadListener(ZoneSignListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<ZoneDooItem> dooItems) {
        if (!this.activity.isFinishing()) {
            this.activity.listView.stopRefresh();
            this.activity.listView.stopLoadMore();
            if (dooItems != null) {
                this.activity.adapter.setItems(dooItems);
                this.activity.listView.setPullLoadEnabled(false);
                this.activity.noDataView.hideEmpty();
                if (dooItems.size() == 0) {
                    this.activity.noDataView.showEmpty();
                } else {
                    this.activity.listView.setPullRefreshEnabled(true);
                }
            }
        }
        // This is cleared outside the finishing check, so SignListRefreshListener.onRefresh, which
        // loads only when signRequest is null, can start a new load.
        this.activity.signRequest = null;
    }

}
