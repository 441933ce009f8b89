/*
 * Opens ZonePostActivity for a new post with the current sort type and post_type 0, under request
 * code 10001, the same code ReplyPostClickListener uses.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.os.Bundle;
import android.view.View;

/**
 * 发帖点击事件
 */
class PostNewClickListener implements View.OnClickListener {
	final ZoneDooListActivity activity;

	PostNewClickListener(final ZoneDooListActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		Bundle params = new Bundle();
		params.putInt("ZONE_SORT_TYPE", activity.sortType);// 发帖时传递当前页面属性
		params.putInt("post_type", 0);// 0:发帖
		activity.launchActivityForResult(ZonePostActivity.class, params, 10001);
	}
}
