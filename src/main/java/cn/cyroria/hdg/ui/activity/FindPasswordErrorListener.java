/*
 * Handles a failed password-reset request by showing a network error alert, closing the progress
 * dialog and clearing the activity's stored request.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.R;

class FindPasswordErrorListener implements Response.ErrorListener {
		final FindPasswordActivity activity;

		FindPasswordErrorListener(FindPasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.showCrouton(
					R.string.network_error, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			activity.dismissProgress();
			// Cleared so the activity no longer holds the failed request.
			activity.resetRequest = null;
		}
	}
