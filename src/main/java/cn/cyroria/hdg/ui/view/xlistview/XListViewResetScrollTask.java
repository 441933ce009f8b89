package cn.cyroria.hdg.ui.view.xlistview;

/**
 * Shows the list from its top row once the first rows are in.
 */
class XListViewResetScrollTask implements Runnable {
    final XListView listView;

    XListViewResetScrollTask(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelection(0);
    }
}
