/*
 * Handles the timeline data reply: true calls activity.loadTimeLine(), and false hides the footer
 * unless the activity is finishing. dataRequest is cleared either way.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.util.LogUtil;

import com.android.volley.Response;

class TimeLineLoadCallback implements Response.Listener<Boolean> {

	final TimeLineActivity activity;

	TimeLineLoadCallback(TimeLineActivity a) {
		this.activity = a;
	}

	@Override
	public void onResponse(Boolean response) {
		if (response) {
			LogUtil.debug("通知去组装数据");
			activity.loadTimeLine();
		} else {
			if (!activity.isFinishing()) {
				activity.footerView.setVisibility(View.GONE);
			}
		}
		activity.dataRequest = null;
	}
}
