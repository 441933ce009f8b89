package cn.cyroria.hdg.ui.view.xlistview;

/**
 * Shows the list from its top row once the first rows are in.
 */
class MultiColumnResetScrollTask implements Runnable {
    final XMultiColumnListView listView;

    MultiColumnResetScrollTask(XMultiColumnListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelection(0);
    }
}
