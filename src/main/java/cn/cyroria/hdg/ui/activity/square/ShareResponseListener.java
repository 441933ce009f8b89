/*
 * Logs whether the server accepted the share record; neither outcome changes the UI or the share
 * flow.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.util.LogUtil;

import com.android.volley.Response;

class ShareResponseListener implements Response.Listener<Boolean> {
	final ShareClickListener owner;

	ShareResponseListener(final ShareClickListener owner) {
		this.owner = owner;
	}

	public void onResponse(final Boolean response) {
		if (response) {
			LogUtil.debug("分享提交成功");
		} else {
			LogUtil.debug("分享信息提交失败");
		}
	}
}
