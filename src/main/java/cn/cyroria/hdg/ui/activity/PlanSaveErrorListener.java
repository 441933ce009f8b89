/*
 * On a failed plan save, shows the network error crouton and hides progress, leaving the edited
 * plan unchanged. It also clears saveRequest, the same field PlanSaveFinishTask clears after a
 * success.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.keyboardsurfer.android.widget.crouton.Style;

class PlanSaveErrorListener implements Response.ErrorListener {
	private final PlanEditActivity activity;
	
	PlanSaveErrorListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showCrouton(R.string.network_invalid, Style.ALERT);
		activity.dismissProgress();
		activity.saveRequest = null;
	}
}
