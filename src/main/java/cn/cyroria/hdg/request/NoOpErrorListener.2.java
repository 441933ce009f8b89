package cn.cyroria.hdg.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Ignores every error, so failures are never reported.
 */
class NoOpErrorListener implements ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		// do nothing
	}
}
