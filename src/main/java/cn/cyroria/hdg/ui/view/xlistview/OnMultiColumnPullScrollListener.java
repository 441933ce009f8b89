package cn.cyroria.hdg.ui.view.xlistview;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * A scroll listener that also hears each step of the header or footer pull.
 */
public interface OnMultiColumnPullScrollListener extends PLA_AbsListView.OnScrollListener {

    public void onPullScrolling(XMultiColumnListView view);
}
