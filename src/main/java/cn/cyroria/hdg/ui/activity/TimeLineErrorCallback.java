/*
 * On a network failure loading timeline data, hides the footer view unless the activity is
 * finishing, and clears dataRequest in every case.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TimeLineErrorCallback implements Response.ErrorListener {

	final TimeLineActivity activity;

	TimeLineErrorCallback(TimeLineActivity a) {
		this.activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 网络错误
		if (!activity.isFinishing()) {
			activity.footerView.setVisibility(View.GONE);
		}
		activity.dataRequest = null;
	}
}
