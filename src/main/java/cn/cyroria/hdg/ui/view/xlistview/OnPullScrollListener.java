package cn.cyroria.hdg.ui.view.xlistview;

import android.widget.AbsListView;

/**
 * A scroll listener that also hears each step of the header or footer pull.
 */
public interface OnPullScrollListener extends AbsListView.OnScrollListener {

    public void onPullScrolling(XListView view);
}
