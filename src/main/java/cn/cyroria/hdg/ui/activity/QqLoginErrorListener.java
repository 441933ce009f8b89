/*
 * On a failed QQ login request to the app server, hides progress, shows network_invalid as an
 * alert and clears qqUserInfoRequest.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class QqLoginErrorListener implements ErrorListener {
    final LoginActivity activity;

    QqLoginErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.dismissProgress();
        activity.showCrouton(R.string.network_invalid,de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        activity.qqUserInfoRequest = null;
    }
}
