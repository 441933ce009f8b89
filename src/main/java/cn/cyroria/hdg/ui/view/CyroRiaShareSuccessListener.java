package cn.cyroria.hdg.ui.view;

import android.widget.Toast;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;

class CyroRiaShareSuccessListener implements
		Response.Listener<ZoneDooItem> {
	final CyroRiaShareClickListener clickListener;

	CyroRiaShareSuccessListener(CyroRiaShareClickListener heidooshareclicklistener) {
		clickListener = heidooshareclicklistener;
	}

	@Override
	public void onResponse(ZoneDooItem zoodooitem) {
		// Appends the returned item to both ZONE_DOO_LIST and ZONE_DOO_MINE_LIST, then broadcasts
		// it to listeners.
		ZoneDooItem.appendZoneDooItem(clickListener.dialog.context,
				"ZONE_DOO_LIST", zoodooitem);
		ZoneDooItem.appendZoneDooItem(clickListener.dialog.context,
				"ZONE_DOO_MINE_LIST", zoodooitem);
		ZoneDooFragment
				.broadcastNewItem(clickListener.dialog.context, zoodooitem);
		// Clearing shareBean lets a later tap send a new share.
		clickListener.dialog.shareBean = null;
		Toast.makeText(clickListener.dialog.context, "分享成功", 0).show();
		clickListener.dialog.dismiss();
		clickListener.dialog.setLoading(true);
	}
}
