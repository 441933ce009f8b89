/*
 * Mirrors a favourite toggle in the local "ZONE_DOO_FAV_LIST" store. Only onProgressRange does any
 * work; the other two callbacks are empty.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;

class FavoriteListener implements ProgressCallback {
	final ZoneDooReplyListActivity activity;

	FavoriteListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onProgress(final int value) {
	}

	@Override
	public void onProgressRange(final int langId, final int value) {
		// A value of -1 removes the thread and any other value appends it; langId is ignored.
		if (value == -1) {
			ZoneDooItem.removeZoneDooItem(activity, "ZONE_DOO_FAV_LIST", activity.zoneDooItem);
		} else {
			ZoneDooItem.appendZoneDooItem(activity, "ZONE_DOO_FAV_LIST", activity.zoneDooItem);
		}
	}

	public void onProgressEnd(final int value) {
	}
}
