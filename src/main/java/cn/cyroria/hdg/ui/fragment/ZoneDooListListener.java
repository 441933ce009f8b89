/*
 * Routes XListView gestures to ZoneDooFragment: pull-to-refresh calls loadNewItems, and load-more
 * at the bottom calls refreshItems.
 */
package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

class ZoneDooListListener implements XListViewListener {

    final ZoneDooFragment fragment;

    ZoneDooListListener(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNewItems();
    }

    @Override
    public void onLoadMore() {
        fragment.refreshItems();
    }

}
