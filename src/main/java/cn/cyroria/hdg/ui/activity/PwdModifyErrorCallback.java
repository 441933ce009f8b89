/*
 * When the password change request fails at the network level, hides progress, clears
 * modifyRequest and shows the network_invalid alert, and the screen stays open.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PwdModifyErrorCallback implements Response.ErrorListener {

	final PwdModifyActivity activity;

	PwdModifyErrorCallback(PwdModifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.modifyRequest = null;
		activity.showCrouton(R.string.network_invalid, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
	}
}
