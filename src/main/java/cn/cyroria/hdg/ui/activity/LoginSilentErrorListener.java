/*
 * Error callback for a LoginActivity request that does nothing, so such a failure shows no message
 * and changes no state.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoginSilentErrorListener implements ErrorListener {
    final LoginActivity activity;

    LoginSilentErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
