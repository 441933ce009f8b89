/*
 * Ignores every Volley error, so failed share requests produce no output.
 */
package cn.cyroria.hdg.request;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class SilentErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {	
		
	}
}
