/*
 * Pauses the shared ImageLoader while the multi-column grid is in a fling, and resumes it on every
 * other scroll-state change.
 */
package cn.cyroria.hdg.ui.fragment;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image loading waits while the grid is flung and goes on when it settles.
 */
class ZonePoseListScrollListener implements PLA_AbsListView.OnScrollListener {

    final ZonePoseListFragment fragment;

    ZonePoseListScrollListener(ZonePoseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // Touch scrolling and idle both resume loading, so images start again once a fling ends or
        // a finger drags slowly.
        if (scrollState == SCROLL_STATE_FLING) {
            ImageLoader.getInstance().pause();
        } else {
            ImageLoader.getInstance().resume();
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
