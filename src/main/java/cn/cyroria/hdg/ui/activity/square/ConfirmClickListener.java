/*
 * When needDeleteForFav is set, returns the current thread under "ZONE_ITEM" with result code 1002
 * and finishes; otherwise the click does nothing.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ZoneDooReplyListActivity activity;

	ConfirmClickListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		if (activity.needDeleteForFav) {
			Intent intent = new Intent();
			intent.putExtra("ZONE_ITEM", activity.zoneDooItem);
			activity.setResult(1002, intent);
			activity.finish();
		}
	}
}
