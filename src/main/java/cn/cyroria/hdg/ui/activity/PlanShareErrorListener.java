/*
 * On a failed share request, hides progress and shows the network error crouton. It also clears
 * shareRequest, which PlanShareListener likewise clears after every reply.
 */
package cn.cyroria.hdg.ui.activity;

import de.keyboardsurfer.android.widget.crouton.Style;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlanShareErrorListener implements Response.ErrorListener {
	private final PlanAchievementActivity activity;
	
	PlanShareErrorListener(PlanAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showCrouton(R.string.network_invalid, Style.ALERT);
		activity.shareRequest = null;
	}
}
