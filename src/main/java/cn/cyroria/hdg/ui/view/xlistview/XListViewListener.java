package cn.cyroria.hdg.ui.view.xlistview;

/**
 * Called when a pull past the header threshold is released, and when more rows are wanted.
 */
public interface XListViewListener {

    public void onRefresh();

    public void onLoadMore();
}
