package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Timer;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

/**
 * List with a pull-down header that starts a refresh and a footer that loads more. The header
 * moves through its top padding; timer tasks change the padding and send numbered messages to
 * RefreshMessageHandler, which applies them on the main thread. No layout uses this view: it holds
 * what those helpers use.
 */
public class PullPushRefreshListView extends ListView {

	View headerView;
	int headerTopPadding;
	int headerHeight;
	int state = 3;
	boolean refreshSuppressed;
	boolean isHeaderAnimating;
	Timer headerTimer;
	Handler handler;
	View loadingView;
	View errorView;
	private XListViewListener listener;

	public PullPushRefreshListView(Context context) {
		super(context);
		handler = new Handler(Looper.getMainLooper(), new RefreshMessageHandler(this));
	}

	public void setRefreshListener(XListViewListener refreshListener) {
		listener = refreshListener;
	}

	void refreshHeaderState() {
		((TextView) headerView).setText(state == 2 ? "松开刷新" : state == 7 ? "正在刷新..." : "下拉刷新");
	}

	void notifyRefresh() {
		refreshHeaderState();
		if (listener != null) {
			listener.onRefresh();
		}
	}

	void loadMore() {
		if (listener != null) {
			listener.onLoadMore();
		}
	}
}
