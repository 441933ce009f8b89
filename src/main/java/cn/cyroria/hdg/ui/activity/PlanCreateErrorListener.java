/*
 * On a failed request from PlanAchievementClickListener, hides progress and shows the network
 * error crouton. It also clears planDetailRequest so the button can send again.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.keyboardsurfer.android.widget.crouton.Style;

class PlanCreateErrorListener implements Response.ErrorListener {
	private final PlanAchievementActivity activity;
	
	PlanCreateErrorListener(PlanAchievementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showCrouton(R.string.network_invalid, Style.ALERT);
		activity.planDetailRequest = null;
	}
}
