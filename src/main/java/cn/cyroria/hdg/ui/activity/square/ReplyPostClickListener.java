/*
 * Opens ZonePostActivity to reply to the current thread, passing its key and post_type 2 under
 * request code 10001, which PostNewClickListener also uses.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.os.Bundle;
import android.view.View;

class ReplyPostClickListener implements View.OnClickListener {
	final ZoneDooReplyListActivity activity;

	ReplyPostClickListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		Bundle params = new Bundle();
		params.putString("ZONE_ITEM_KEY", activity.zoneDooItem.getKey());// 跟帖时传递当前键值
		params.putInt("post_type", 2);// 发帖，跟帖类型
		activity.launchActivityForResult(ZonePostActivity.class, params, 10001);
	}
}
