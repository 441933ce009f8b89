package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The pose request failed: the pull ends, the grid keeps what it shows.
 */
class ZonePoseListErrorListener implements Response.ErrorListener {

    final ZonePoseListFragment fragment;

    ZonePoseListErrorListener(ZonePoseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.poseRequest = null;
        if (!fragment.isDetached() && fragment.getView() != null) {
            fragment.poseListView.stopRefresh();
            fragment.poseListView.stopLoadMore();
            if (fragment.poseAdapter.getCount() == 0) {
                fragment.emptyView.showEmpty();
            }
        }
    }
}
