package cn.cyroria.hdg.ui.view.xlistview;

/**
 * Closes the header that a fling back to the top opened, over 400 ms; a refresh keeps it.
 */
class XListViewBounceBackTask implements Runnable {
    final XListView listView;

    XListViewBounceBackTask(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        int height = listView.header.getVisibleHeight();
        if (!listView.refreshing && height > 0) {
            listView.scrollMode = 0;
            listView.scroller.startScroll(0, height, 0, -height, 400);
            listView.invalidate();
        }
    }
}
