package cn.cyroria.hdg.ui.view.xlistview;

import android.view.ViewTreeObserver;

/**
 * Once the header is laid out, takes its content height as the refresh threshold and removes
 * itself.
 */
class MultiColumnHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XMultiColumnListView listView;

    MultiColumnHeaderLayoutListener(XMultiColumnListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.refreshHeight = listView.header.getContentHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
