package cn.cyroria.hdg.ui.view.xlistview;

import android.view.View;

/**
 * A tap on the footer loads more, unless a load is already running.
 */
class MultiColumnFooterClickListener implements View.OnClickListener {
    final XMultiColumnListView listView;

    MultiColumnFooterClickListener(XMultiColumnListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (!listView.loadingMore) {
            listView.startLoadMore();
        }
    }
}
