/*
 * Ignores every successful String response, so whatever the request returns is discarded.
 */
package cn.cyroria.hdg.request;

import com.android.volley.Response.Listener;

class NoOpStringListener implements Listener<String> {
	@Override
	public void onResponse(String response) {
		// do nothing
	}
}
