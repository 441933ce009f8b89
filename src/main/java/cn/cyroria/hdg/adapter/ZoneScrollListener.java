/*
 * Stops all audio once the row recorded in scrollPosition scrolls fully out of view. Nothing is
 * checked while scrollPosition is -1, and scroll state changes are ignored.
 */
package cn.cyroria.hdg.adapter;

import android.widget.AbsListView;

import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;

class ZoneScrollListener implements AbsListView.OnScrollListener {
    final ZoneDooAdapter adapter;
    
    ZoneScrollListener(ZoneDooAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter.scrollPosition != -1) {
            // We should stop audio player if item not in scope.
            int first = firstVisibleItem - adapter.listView.getHeaderViewsCount();
            // first and last are the visible adapter positions with headers removed. For example,
            // first visible item 4, 3 visible rows and 1 header give 3 to 5.
            int last = firstVisibleItem + visibleItemCount - adapter.listView.getHeaderViewsCount() - 1;
            if (adapter.scrollPosition < first || adapter.scrollPosition > last) {
                AudioPlayer.stopAll(adapter.getActivity());
            }
        }
    }
}
