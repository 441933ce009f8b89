package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

import cn.cyroria.hdg.ui.view.xlistview.XListViewListener;

/**
 * List with a pull-down header that starts a refresh and a footer that loads more. The header
 * moves through its top padding; timer tasks change the padding and send numbered messages to
 * RefreshMessageHandler, which applies them on the main thread.
 */
public class PullPushRefreshListView extends ListView {

	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_DONE = 3;
	static final int STATE_REFRESHING = 7;

	View headerView;
	private TextView headerText;
	int headerTopPadding;
	int headerHeight;
	int state = STATE_DONE;
	boolean refreshSuppressed;
	boolean isHeaderAnimating;
	Timer headerTimer;
	Handler handler;
	View loadingView;
	View errorView;
	private XListViewListener listener;
	private float downY = -1;

	public PullPushRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullPushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		handler = new Handler(Looper.getMainLooper(), new RefreshMessageHandler(this));

		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, 30, 0, 30);
		headerText.setText("下拉刷新");
		headerView = headerText;
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerTopPadding = -headerHeight;
		headerView.setPadding(0, headerTopPadding, 0, 0);
		addHeaderView(headerView, null, false);

		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		loadingView = new ProgressBar(context);
		TextView errorText = new TextView(context);
		errorText.setText("加载失败，点击重试");
		errorView = errorText;
		errorView.setVisibility(View.GONE);
		errorView.setOnClickListener(new ErrorRetryListener(this));
		footer.addView(loadingView);
		footer.addView(errorView);
		addFooterView(footer, null, false);
	}

	public void setRefreshListener(XListViewListener refreshListener) {
		listener = refreshListener;
	}

	void refreshHeaderState() {
		if (state == STATE_RELEASE) {
			headerText.setText("松开刷新");
		} else if (state == STATE_REFRESHING) {
			headerText.setText("正在刷新...");
		} else {
			headerText.setText("下拉刷新");
		}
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

	/**
	 * Shows the retry text in place of the loading footer.
	 */
	public void showLoadError() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the header again after a refresh.
	 */
	public void onRefreshComplete() {
		startHeaderTimer(new ScrollAnimationTask(this, 10));
	}

	private void startHeaderTimer(java.util.TimerTask task) {
		if (headerTimer != null) {
			headerTimer.cancel();
		}
		isHeaderAnimating = true;
		headerTimer = new Timer();
		headerTimer.schedule(task, 0, 10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 && state == STATE_DONE && !isHeaderAnimating ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && ev.getY() > downY) {
				headerTopPadding = (int) ((ev.getY() - downY) / 2) - headerHeight;
				state = headerTopPadding > 0 ? STATE_RELEASE : STATE_PULL;
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessage(2);
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downY >= 0 && state == STATE_RELEASE) {
				// The header settles at its full height and the refresh starts.
				startHeaderTimer(new ReboundTask(this));
				handler.sendEmptyMessage(4);
			} else if (downY >= 0 && state == STATE_PULL) {
				startHeaderTimer(new ScrollAnimationTask(this, 10));
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
