/*
 * Ignores every Volley error from a message acknowledgement, so a failed acknowledgement leaves
 * local message state unchanged.
 */
package cn.cyroria.hdg.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class AckErrorListener implements ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
       // do nothing
    }
}
