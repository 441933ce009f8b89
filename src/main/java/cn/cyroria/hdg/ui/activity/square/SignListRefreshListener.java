/*
 * Pull-to-refresh starts loadSignList only when no sign request is pending and otherwise just
 * stops the refresh indicator. Load-more calls loadSignList with no such check.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

class SignListRefreshListener implements XListViewListener {

    final ZoneSignListActivity activity;

    SignListRefreshListener(ZoneSignListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (this.activity.signRequest == null) {
            this.activity.loadSignList();
        } else
            this.activity.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        this.activity.loadSignList();
    }

}
