package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import a.a.a.a.a.h;

/**
 * Network failure of the save: unlike the success path, nothing is stored locally, and saveRequest
 * is cleared at once.
 */
class PlanSaveErrorListener implements Response.ErrorListener {
	private final PlanEditActivity activity;
	
	PlanSaveErrorListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showCrouton(R.string.d_network_unavailable, h.a_3);
		activity.dismissProgress();
		activity.saveRequest = null;
	}
}
