/*
 * Shows the user's favourite posts with the parent's list, read from the "ZONE_DOO_FAV_LIST" store
 * without type filtering. Loading and refreshing both send one request with code 39 and the user
 * token as body. A returned item is handled for result code 1002.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.Intent;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.request.ZoneDooCategoryListRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.List;

public class ZoneFavDooFragment extends ZoneDooFragment {
	@Override
	public void loadInitialData() {
		super.loadInitialData();
		adapter.setCollapseEnabled(true);
		// Replaces the item click listener set in onCreateView; this hook runs after that one is
		// set, so it wins.
		listView.setOnItemClickListener(new ZoneFavItemClickListener(this));
	}

	@Override
	public void loadNewItems() {
		if (newItemsRequest == null) {
			newItemsRequest = new ZoneDooCategoryListRequest(
					39, newItemsLoader);
			newItemsRequest.setBodyJson(userToken);
			RequestManager.getInstance(getActivity()).addRequest(newItemsRequest);
		}
	}

	@Override
	public void refreshItems() {
		// Shares the newItemsRequest guard, so a refresh and a load cannot both be queued while
		// one is held.
		loadNewItems();
	}

	@Override
	public List<ZoneDooItem> getZoneDooItems() {
		return ZoneDooItem.getZoneDooTieList(getActivity(),
				"ZONE_DOO_FAV_LIST");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1002
				&& requestCode == 1) {
			ZoneDooItem item = (ZoneDooItem) data
					.getSerializableExtra("ZONE_ITEM");
			listView.postDelayed(new ZoneFavItemUpdateTask(this, item), 750);
		}
	}
}
