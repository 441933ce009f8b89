/*
 * On a network failure of the delete request, hides progress, shows the network_invalid alert and
 * clears deleteRequest, so the primary button in PlanViewShareListener can send again.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlanDeleteErrorCallback implements Response.ErrorListener {

	final PlanViewActivity activity;

	PlanDeleteErrorCallback(PlanViewActivity a) {
		this.activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showCrouton(R.string.network_invalid, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
		activity.deleteRequest = null;
	}
}
