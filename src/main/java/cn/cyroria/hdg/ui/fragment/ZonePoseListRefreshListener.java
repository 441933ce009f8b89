package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

/**
 * Pull to refresh asks for the pose list again; the list comes whole, so there is nothing more to
 * load.
 */
class ZonePoseListRefreshListener implements XListViewListener {

    final ZonePoseListFragment fragment;

    ZonePoseListRefreshListener(ZonePoseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPoses();
    }

    @Override
    public void onLoadMore() {
        fragment.poseListView.stopLoadMore();
    }
}
