/*
 * Handles a failed save request from the profile screen. It only hides the progress indicator, so
 * no message is shown and activity.user is left as it was.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MineInfoSaveErrorListener implements Response.ErrorListener {

	private final MineInfoActivity activity;
	
	MineInfoSaveErrorListener(MineInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
	}
}
