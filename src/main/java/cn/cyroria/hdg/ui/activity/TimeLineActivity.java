/*
 * History timeline screen. onCreate builds a header from the user's avatar, name and one more user
 * field, and sets up an expandable list with the timeline adapter. It then queues a network sync
 * request, whose success and error go to the two callbacks in refreshCallback, and starts a
 * background history load. Timeline groups sit in a static list shared by every instance. The
 * to-top button scrolls the list back to the start unless the tap follows the last one too
 * closely.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.TimeLineAdapter;
import cn.cyroria.hdg.bean.TimeLineGroupItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.TimeLineSyncRequest;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录列表页。
 */
public class TimeLineActivity extends BaseSwipeActivity{
	
	private static int pageIndex = 0;
	private DisplayImageOptions imageOptions;
	private UserInfoBean user;
	private View topBar;
	View footerView;
	View backToTopButton;
	View pullView;
	TextView emptyView;
	ExpandableListView listView;

	TimeLineAdapter adapter;
	
	/** 整体数据操作锁 */
	static Object lock = new Object();

	/** 加载状态 */
	boolean loading = false;
	
	TimeLineSyncRequest dataRequest = null;
	
	private ListenerHolder<Boolean> refreshCallback = new ListenerHolder<Boolean>(
			new TimeLineLoadCallback(this), new TimeLineErrorCallback(this));
	
	/**
	 * Static, so the groups outlive a single activity and are shared by every instance.
	 */
	static List<TimeLineGroupItem> timeLineGroups = new ArrayList<TimeLineGroupItem>();
	
	/**
	 * 在后台线程中加载历史数据记录
	 */
	final synchronized void loadTimeLine() {
		// synchronized guards only the start of the thread; the load itself runs outside this
		// monitor.
		new TimeLineLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs before the fast-tap check, so clicks the base class handles are not
		// filtered by it.
		super.onClick(v);
		if (!ClickGuard.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.to_top:
				listView.smoothScrollToPosition(0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Avatar options: one default drawable covers loading, empty URL and failure; images are
		// cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.album_default)
			.showImageForEmptyUri(R.drawable.album_default)
			.showImageOnFail(R.drawable.album_default)
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		setContentView(R.layout.activity_history);
		setTitle("历史记录");
		initBackButton(true);
		pullView = findViewById(R.id.local_search);
		backToTopButton = findViewById(R.id.to_top);
		topBar = findViewById(R.id.search_bar);
		footerView = findViewById(R.id.footer);
		emptyView = (TextView) findViewById(R.id.empty_hint);
		// Runs before each draw of pullView, after layout has sized it.
		pullView.getViewTreeObserver().addOnPreDrawListener(new TimeLinePreDrawListener(this));
		View headerView = LayoutInflater.from(this).inflate(R.layout.head_layout, null);
		// Header height is width / 4 * 2.25, which is 0.5625 of the screen width; a 1080 px screen
		// gives 607.5, truncated to 607 px.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth(this) / 4d * 2.25)));
		user = UserInfoBean.getUser(this);
		ImageView avatarView = (ImageView) headerView.findViewById(R.id.avatar);
		TextView name = (TextView) headerView.findViewById(R.id.name);
		TextView help = (TextView) headerView.findViewById(R.id.help);
		// A null avatar address is skipped, so the view keeps its inflated image.
		if(user.getU() != null){
			ImageLoader.getInstance().displayImage(user.getU(), avatarView, imageOptions);
		}
		name.setText(user.getN());
		help.setText(user.getS());
		listView = (ExpandableListView) findViewById(R.id.timeline_list);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		adapter = new TimeLineAdapter(this, user);
		listView.setAdapter(adapter);
		// null removes the default expand indicator.
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new TimeLineGroupClickListener(this));
		listView.setOnScrollListener(new TimeLineScrollListener(this, headerView));
		backToTopButton.setOnClickListener(this);
		// Built from user.getK(); its result reaches TimeLineLoadCallback or TimeLineErrorCallback
		// through refreshCallback.
		dataRequest = new TimeLineSyncRequest(this, user.getK(), refreshCallback);
		RequestManager.getInstance(this).addRequest(dataRequest);
		loadTimeLine();
		// Counted right after the load thread starts, so it reflects what the adapter holds at
		// that moment. Header rows are subtracted: 1 header and 4 rows gives 3 > 0, which hides
		// the empty hint and expands the first group.
		if (listView
				.getCount() - listView.getHeaderViewsCount() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.expandGroup(0);
		}
		// The footer is shown whether or not the list has groups.
		footerView.setVisibility(View.VISIBLE);
	}

}
