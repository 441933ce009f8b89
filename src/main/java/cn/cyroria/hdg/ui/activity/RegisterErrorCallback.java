/*
 * On a network failure of the registration request, hides progress, clears registerRequest and
 * shows the network_invalid alert, leaving the register screen open for another try.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorCallback implements Response.ErrorListener {

	final RegisterActivity activity;

	RegisterErrorCallback(RegisterActivity a) {
		this.activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.registerRequest = null;
		activity.showCrouton(R.string.network_invalid, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
	}
}
