/*
 * On a failed login request, hides the progress indicator, logs the error, shows the network_error
 * alert, and clears loginRequest so the activity no longer holds the failed request.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.LogUtil;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoginErrorListener implements ErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.dismissProgress();
        LogUtil.debug(error.toString());
        activity.showCrouton(R.string.network_error,
                de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        activity.loginRequest = null;
    }
}
