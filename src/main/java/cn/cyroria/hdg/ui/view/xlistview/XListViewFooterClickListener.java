package cn.cyroria.hdg.ui.view.xlistview;

import android.view.View;

/**
 * A tap on the footer loads more, unless a load is already running.
 */
class XListViewFooterClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewFooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (!listView.loadingMore) {
            listView.startLoadMore();
        }
    }
}
