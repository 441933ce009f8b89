/*
 * Shows the signed-in user's profile page (name, avatar, guitar binding and battery, score, level
 * and an unread-message badge) and routes taps on its items to other screens. onCreateView finds
 * the views, wires the tappable ones to onClick and registers a receiver for guitar state
 * broadcasts. onResume reloads the user and dynamic info from local storage each time, then calls
 * onHiddenChanged to ask the server for fresh dynamic info. The bind item's title, set in
 * onResume, decides in onClick whether a tap unbinds or opens binding. The receiver and dialogs
 * are released in onDestroyView.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserDynamicInfo;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.request.ByteCodeRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserDynamicRequest;
import cn.cyroria.hdg.ui.activity.AchievementActivity;
import cn.cyroria.hdg.ui.activity.BindingActivity;
import cn.cyroria.hdg.ui.activity.MessageActivity;
import cn.cyroria.hdg.ui.activity.MineInfoActivity;
import cn.cyroria.hdg.ui.activity.SettingActivity;
import cn.cyroria.hdg.ui.activity.TimeLineActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePoseListActivity;
import cn.cyroria.hdg.ui.view.CusMineViewItem;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	private ImageView avatarView;
	private TextView nameText;
	private View achievementView;
	private View badgeView;

	/**
	 * Its title, "绑定" or "解绑", is set in onResume from whether the user has a guitar, and onClick
	 * reads it back to choose between binding and unbinding.
	 */
	CusMineViewItem bindItem;
	ImageView levelIcon;
	UserInfoBean userInfo;
	TextView batteryText;
	/**
	 * Holds the dynamic-info request once it is sent; while this is non-null, onHiddenChanged
	 * sends no other.
	 */
	UserDynamicRequest dynamicRequest;
	TextView scoreText, guitarText;
	View shopView;
	View guitarLayout;
	ByteCodeRequest pendingRequest;
	IProgressDialog progressDialog;

	private DisplayImageOptions displayOptions;

	/**
	 * Success and error callbacks for the dynamic-info request, each handed this fragment.
	 */
	private ListenerHolder<UserDynamicInfo> dynamicLoader = new ListenerHolder<UserDynamicInfo>(
			new UserDynamicCallback(this),
			new UserDynamicErrorCallback(this));

	ListenerHolder<Byte> byteLoader = new ListenerHolder<Byte>(new ByteResultCallback(this),
			new ByteResultErrorCallback(this));

	/**
	 * Built on the first unbind tap and reused afterwards, so its title keeps the guitar id read
	 * at that first build.
	 */
	private IAlertDialog unbindDialog;

	@Override
	public View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mine_frame, container, false);
		// The default head image stands in while loading, for an empty URI and on failure. The
		// view is reset before each load. Images are cached in memory and on disk and decoded as
		// RGB_565, which uses two bytes per pixel and no alpha.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
				.showImageOnFail(R.drawable.head_default).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		avatarView = (ImageView) rootView.findViewById(R.id.avatarView);
		levelIcon = (ImageView) rootView.findViewById(R.id.levelIcon);
		nameText = (TextView) rootView.findViewById(R.id.nameText);
		scoreText = (TextView) rootView.findViewById(R.id.scoreText);
		guitarLayout = rootView.findViewById(R.id.guitarLayout);
		shopView = rootView.findViewById(R.id.shopView);
		bindItem = (CusMineViewItem) rootView.findViewById(R.id.bindItem);
		guitarText = (TextView) rootView.findViewById(R.id.guitarText);
		achievementView = rootView.findViewById(R.id.achievementView);
		batteryText = (TextView) rootView.findViewById(R.id.batteryText);
		badgeView = rootView.findViewById(R.id.badgeView);

		// A tap on any of these views lands in onClick, which switches on the view id.
		rootView.findViewById(R.id.zoneItemView).setOnClickListener(this);
		rootView.findViewById(R.id.zonePoseItemView)
				.setOnClickListener(this);
		rootView.findViewById(R.id.zoneAlbumItemView)
				.setOnClickListener(this);
		rootView.findViewById(R.id.zoneZanItemView).setOnClickListener(
				this);
		bindItem.setOnClickListener(this);
		shopView.setOnClickListener(this);
		rootView.findViewById(R.id.messageView).setOnClickListener(this);
		rootView.findViewById(R.id.settingBtn).setOnClickListener(this);
		rootView.findViewById(R.id.editInfoView).setOnClickListener(this);
		rootView.findViewById(R.id.timeLineView).setOnClickListener(this);
		rootView.findViewById(R.id.frameView).setOnClickListener(this);
		achievementView.setOnClickListener(this);
		rootView.findViewById(R.id.settingBtn).setOnClickListener(
				this);
		// Registered once per created view and unregistered in onDestroyView, so the two calls
		// stay paired when the view is recreated.
		getActivity().registerReceiver(stateReceiver,
				new IntentFilter("cn.cyroria.hdg.receiver.guitar_state_changed"));
		return rootView;
	}

	/**
	 * onResume passes whether the user has unread messages; GONE rather than INVISIBLE means the
	 * hidden badge takes no layout space.
	 */
	public void setBadgeVisible(boolean visible) {
		if (visible) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * The framework passes true when the fragment is hidden and false when it is shown again, and
	 * onResume also passes false. On the false path a dynamic-info request is queued with the user
	 * key as body, but only when a user is loaded and no request is already held.
	 */
	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		if (!isVisibleToUser) {
			if (dynamicRequest == null && userInfo != null) {
				dynamicRequest = new UserDynamicRequest(dynamicLoader);
				dynamicRequest.setBodyJson(userInfo.getK());
				RequestManager.getInstance(getActivity()).addRequest(dynamicRequest);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A tap that ClickGuard reports as a fast repeat is dropped, so one double tap cannot open
		// the same screen twice.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		Intent intent;

		switch (v.getId()) {
		// The three zone entries open the same list screen and differ only in ZONE_TYPE: 2 here, 1
		// for pose, 3 for album.
		case R.id.zoneItemView:
			intent = new Intent(getActivity(), ZoneDooListActivity.class);
			intent.putExtra("ZONE_TYPE", 2);
			startActivity(intent);
			break;

		case R.id.zonePoseItemView:
			intent = new Intent(getActivity(), ZoneDooListActivity.class);
			intent.putExtra("ZONE_TYPE", 1);
			startActivity(intent);
			break;

		case R.id.zoneAlbumItemView:
			intent = new Intent(getActivity(), ZoneDooListActivity.class);
			intent.putExtra("ZONE_TYPE", 3);
			startActivity(intent);
			break;

		case R.id.zoneZanItemView:
			intent = new Intent(getActivity(), ZonePoseListActivity.class);
			intent.putExtra("POSE_TYPE", 1);
			startActivity(intent);
			break;

		case R.id.bindItem:
			// "解绑" is set only when a guitar id is present, so the tap asks for confirmation; any
			// other title opens the binding screen.
			if (bindItem.getTitle().equals("解绑")) {
				if (unbindDialog == null) {
					unbindDialog = new IAlertDialog(getActivity());
					unbindDialog.setTitle("是否要解除吉他 " + userInfo.getGt() + "的绑定？");
					unbindDialog.setPositiveText("解绑");
					unbindDialog.setNegativeText("取消");
					// Confirm and cancel handling lives in MineFragmentClickListener, which
					// receives this fragment.
					unbindDialog
							.setListener(new MineFragmentClickListener(this));
				}
				unbindDialog.show();
			} else {
				startActivity(new Intent(getActivity(), BindingActivity.class));
			}
			break;

		case R.id.shopView:
			// Hands the URI to whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse("https://shop.example");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.messageView:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.timeLineView:
			startActivity(new Intent(getActivity(), TimeLineActivity.class));
			break;
		case R.id.achievementView:
			intent = new Intent(getActivity(), AchievementActivity.class);
			intent.putExtra("ACH_TYPE", 0);
			startActivity(intent);
			break;
		case R.id.settingBtn:
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.frameView:
            // Started through the host activity with request code 1001, so the result goes to the
            // activity's onActivityResult, not this fragment's; editInfoView does the same.
            this.getActivity().startActivityForResult(new Intent(getActivity(), MineInfoActivity.class), 1001);
			break;
		case R.id.editInfoView:
			this.getActivity().startActivityForResult(new Intent(getActivity(), MineInfoActivity.class), 1001);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume, so changes made in other screens show when the user returns
		// here.
		userInfo = UserInfoBean.getUser(getActivity());
		if (userInfo != null) {
			nameText.setText(userInfo.getN());

			if (userInfo.getU() != null) {
				ImageLoader.getInstance().displayImage(userInfo.getU(),
                        avatarView, displayOptions);
			}

			// With no guitar id, the guitar row is hidden and the bind item reads "绑定". Otherwise
			// the row shows ":" plus the id and the battery level.
			if (userInfo.getGt() == null) {
				guitarLayout.setVisibility(View.GONE);
				bindItem.setTitle("绑定");
				guitarText.setText("");
			} else {
				guitarLayout.setVisibility(View.VISIBLE);
				bindItem.setTitle("解绑");
				guitarText.setText(":" + userInfo.getGt());
				// Unset battery reads as -1 and shows " - "; any other value, such as 80, shows
				// "80%".
				int batteryValue = PreferenceUtil.getInt(getActivity(),
						"GUITAR_BATTERY", -1);
				batteryText.setText(batteryValue == -1 ? " - " : batteryValue
						+ "%");
			}
		}

		UserDynamicInfo userDynamicInfo = UserDynamicInfo
				.getUserDyInfo(getActivity());
		if (userDynamicInfo != null) {
			scoreText.setText("总积分  " + userDynamicInfo.getCs());
			// The user's level is passed to the icon's drawable as its level, so the image shown
			// depends on it.
			levelIcon.setImageLevel(userDynamicInfo.getLv());
		}
		// The null check runs first, so getK is never called without a user. With no user, or zero
		// unread messages for the user key, the badge is hidden.
		setBadgeVisible(userInfo != null && MessageDao.getInstance(getActivity()).getUnreadCount(
				userInfo.getK()) != 0);
		// Reuses the shown-again path to queue the dynamic-info request on each resume.
		onHiddenChanged(false);
	}

	/**
	 * Receives the guitar state broadcasts filtered in onCreateView and is handed this fragment.
	 */
	private BroadcastReceiver stateReceiver = new GuitarStateReceiver(this);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dialogs still showing are dismissed, and the receiver registered in onCreateView is
		// unregistered, giving one release for each view creation.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		getActivity().unregisterReceiver(stateReceiver);
		if (unbindDialog != null) {
			unbindDialog.dismiss();
		}
	}
}
