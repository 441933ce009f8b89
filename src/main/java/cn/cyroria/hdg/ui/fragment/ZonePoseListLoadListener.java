package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZonePoseItem;

import java.util.List;

/**
 * The pose list from the server replaces the grid; the shared pose list keeps it for the next
 * showing (the user's own list is not kept there).
 */
class ZonePoseListLoadListener implements Response.Listener<List<ZonePoseItem>> {

    final ZonePoseListFragment fragment;

    ZonePoseListLoadListener(ZonePoseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<ZonePoseItem> poses) {
        fragment.poseRequest = null;
        if (fragment.getClass() == ZonePoseListFragment.class) {
            ZonePoseListFragment.cachedPoses = poses;
        }
        if (!fragment.isDetached() && fragment.getView() != null) {
            fragment.poseListView.stopRefresh();
            fragment.poseListView.stopLoadMore();
            fragment.showPoseItems(poses);
            if (poses == null || poses.size() == 0) {
                fragment.emptyView.showEmpty();
            } else {
                fragment.emptyView.hideEmpty();
            }
        }
    }
}
