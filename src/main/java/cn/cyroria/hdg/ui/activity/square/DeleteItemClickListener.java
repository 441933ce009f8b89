/*
 * Deletes the current thread from four locally stored lists, then returns it to the caller under
 * "ZONE_ITEM" with result code 1001 and finishes.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.bean.ZoneDooItem;

class DeleteItemClickListener implements View.OnClickListener {
	final ZoneDooReplyListActivity activity;

	DeleteItemClickListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		// Each call removes the same item from one stored list, chosen by its name; no server
		// request is made here.
		ZoneDooItem.removeZoneDooItem(activity, "ZONE_DOO_LIST", activity.zoneDooItem);
		ZoneDooItem.removeZoneDooItem(activity, "ZONE_DOO_FAV_LIST", activity.zoneDooItem);
		ZoneDooItem.removeZoneDooItem(activity, "ZONE_DOO_MINE_LIST", activity.zoneDooItem);
		ZoneDooItem.removeZoneDooItem(activity, "ZONE_DOO_REPLY_LIST", activity.zoneDooItem);

		Intent intent = new Intent();
		intent.putExtra("ZONE_ITEM", activity.zoneDooItem);
		activity.setResult(1001, intent);
		activity.finish();
	}
}
