/*
 * On a successful share, appends the returned item under the keys "ZONE_DOO_LIST" and
 * "ZONE_DOO_MINE_LIST" and broadcasts it through ZoneDooFragment. It then clears the pending
 * request, shows a success toast, dismisses the dialog and marks it idle.
 */
package cn.cyroria.hdg.ui.view;

import android.widget.Toast;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;

class CyroRiaShareSuccessListener implements
		Response.Listener<ZoneDooItem> {
	final CyroRiaShareClickListener clickListener;

	CyroRiaShareSuccessListener(CyroRiaShareClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onResponse(ZoneDooItem item) {
		ZoneDooItem.appendZoneDooItem(clickListener.dialog.context,
				"ZONE_DOO_LIST", item);
		ZoneDooItem.appendZoneDooItem(clickListener.dialog.context,
				"ZONE_DOO_MINE_LIST", item);
		ZoneDooFragment
				.broadcastNewItem(clickListener.dialog.context, item);
		// Clearing shareBean lets the click listener send a new share.
		clickListener.dialog.shareBean = null;
		Toast.makeText(clickListener.dialog.context, "分享成功", 0).show();
		clickListener.dialog.dismiss();
		clickListener.dialog.setIdle(true);
	}
}
