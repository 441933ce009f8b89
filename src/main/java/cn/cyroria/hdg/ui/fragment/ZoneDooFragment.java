/*
 * Lists zone posts in an XListView, starting from the locally stored list and keeping only posts
 * whose type equals itemType, unless itemType is 0. refreshItems and loadNewItems each send one
 * list request, held in its own field, with the user token, itemType and a time value as body.
 * Other screens announce new, changed and deleted posts through the static broadcast helpers,
 * which this fragment receives while its view exists. Subclasses change the source by overriding
 * the load methods and getZoneDooItems. loadInitialData runs last in onCreateView, after the
 * adapter and listeners are set.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.ZoneDooAdapter;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.ZoneDooCategoryListRequest;
import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooNoDataView;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.ui.view.xlistview.XListView;
import cn.cyroria.hdg.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZoneDooFragment extends BaseFragment {
	protected XListView listView;
	protected ZoneDooAdapter adapter;
	protected ApiRequest<?> refreshRequest, newItemsRequest;
	protected String userToken;
	private IProgressDialog progressDialog;
	/**
	 * 0 shows every stored post; any other value keeps only posts of that type.
	 */
	public int itemType;
	ZoneDooNoDataView emptyView;

	/**
	 * Defaults to -1, so getZoneDooItems keeps only stored posts whose type is -1.
	 */
	public ZoneDooFragment() {
		itemType = -1;
	}

	public ZoneDooFragment(int type) {
		itemType = type;
	}

	/**
	 * Registered in onCreateView with buildItemFilter and unregistered in onDestroyView.
	 */
	private BroadcastReceiver itemReceiver = new ZoneDooBroadcastReceiver(this);

	/**
	 * Callbacks for the request sent by refreshItems; newItemsLoader below serves loadNewItems.
	 */
	protected ListenerHolder<List<ZoneDooItem>> refreshLoader = new ListenerHolder<List<ZoneDooItem>>(
			new ZoneDooLoadCallback(this),
			new ZoneDooLoadErrorCallback(this));

	protected ListenerHolder<List<ZoneDooItem>> newItemsLoader = new ListenerHolder<List<ZoneDooItem>>(
			new ZoneDooRefreshCallback(this),
			new ZoneDooRefreshErrorCallback(this));

	/**
	 * These action strings must match buildItemFilter for a registered fragment to receive the
	 * item; the other two helpers follow the same rule.
	 */
	public static void broadcastNewItem(Context context, ZoneDooItem item) {
		Intent intent = new Intent("zone_doo_new_item");
		intent.putExtra("ZONE_ITEM", item);
		context.sendBroadcast(intent);
	}

	public static void broadcastUpdateItem(Context context, ZoneDooItem item) {
		Intent intent = new Intent("zone_doo_update_item");
		intent.putExtra("ZONE_ITEM", item);
		context.sendBroadcast(intent);
	}

	public static void broadcastDeleteItem(Context context, ZoneDooItem item) {
		Intent intent = new Intent("zone_doo_delete_item");
		intent.putExtra("ZONE_ITEM", item);
		context.sendBroadcast(intent);
	}

	/**
	 * Empty hook run at the end of onCreateView, once adapter and listView are ready; subclasses
	 * override it.
	 */
	public void loadInitialData() {

	}

	public void loadNewItems() {
		// Sends nothing while an earlier request is still held in newItemsRequest.
		if (newItemsRequest == null) {
			newItemsRequest = new ZoneDooCategoryListRequest(
					62, newItemsLoader);
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("uk", userToken);
			body.put("t", itemType);
			// The time value comes from the clock here, not from the list contents.
			body.put("l", System.currentTimeMillis() + 60);
			newItemsRequest.setBody(body);
			RequestManager.getInstance(getActivity()).addRequest(newItemsRequest);
		}
	}

	public void refreshItems() {
		if (refreshRequest == null) {
			refreshRequest = new ZoneDooCategoryListRequest(
					62, refreshLoader);
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("uk", userToken);
			body.put("t", itemType);
			// With items shown, the last item's update time is sent as l; an empty adapter falls
			// back to the clock. The adapter must exist, so this runs only after onCreateView.
			if (adapter.getCount() > 0) {
				body.put("l", adapter.getLastItem().getUpdateTime());
			} else {
				body.put("l", System.currentTimeMillis() + 60);
			}
			refreshRequest.setBody(body);
			RequestManager.getInstance(getActivity()).addRequest(refreshRequest);
		}
	}

	public IntentFilter buildItemFilter() {
		IntentFilter filter = new IntentFilter(
				"zone_doo_new_item");
		filter.addAction("zone_doo_update_item");
		filter.addAction("zone_doo_delete_item");
		return filter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frame_doo_list, container,
				false);
		// Read once per view and reused by every request body.
		userToken = UserInfoBean.getUserToken(getActivity());
		listView = (XListView) rootView.findViewById(R.id.rv_rank);
		listView.setXListViewListener(new ZoneDooListListener(this));
		listView.setOnItemClickListener(new ZoneDooItemClickListener(this));

		emptyView = new ZoneDooNoDataView(getActivity());
		emptyView.setMessage("没有帖子~");
		// Added as a list header before setAdapter, as older ListView versions require, then
		// hidden at once.
		listView.addHeaderView(emptyView);
		emptyView.hideEmpty();

		progressDialog = new IProgressDialog(getActivity());
		// Filled from storage first, so stored posts show without a request.
		adapter = new ZoneDooAdapter(getActivity(), listView, 4);
		adapter.setItems(getZoneDooItems());
		listView.setAdapter(adapter);
		listView.scheduleResetScroll();
		getActivity().registerReceiver(itemReceiver, buildItemFilter());
		loadInitialData();
		return rootView;
	}

	/**
	 * With itemType 2 and stored posts of types 1, 2 and 2, the two type-2 posts are returned;
	 * itemType 0 returns the stored list as is.
	 */
	public List<ZoneDooItem> getZoneDooItems() {
		List<ZoneDooItem> items = ZoneDooItem.getZoneDooTieList(getActivity(),
				"ZONE_DOO_LIST");
		if (itemType != 0) {
			List<ZoneDooItem> filItems = new ArrayList<ZoneDooItem>();
			for (ZoneDooItem item : items) {
				if (item.getType() == itemType) {
					filItems.add(item);
				}
			}
			return filItems;
		}
        return items;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 for request code 1 is handled; the returned item is applied 750 ms
        // later through a ZoneDooItemUpdateTask posted on the list.
        if (resultCode == 1001
                && requestCode == 1) {
			ZoneDooItem item = (ZoneDooItem) data
					.getSerializableExtra("ZONE_ITEM");
			listView.postDelayed(new ZoneDooItemUpdateTask(this, item), 750);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		// true means hidden, so all audio stops when the fragment leaves view; onPause passes true
		// to the same effect.
		if (isVisibleToUser) {
			AudioPlayer.stopAll(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passing false does nothing beyond the base call, since only true acts here.
		onHiddenChanged(false);

	}

	@Override
	public void onPause() {
		super.onPause();
		onHiddenChanged(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the dialog and unregisters the receiver registered in onCreateView, one
		// release per view.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		getActivity().unregisterReceiver(itemReceiver);
	}
}
