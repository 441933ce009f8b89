/*
 * Handles a failed sign-in request in Volley. It clears the activity's postRequest, toasts
 * network_invalid and dismisses the progress dialog.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignInErrorListener implements Response.ErrorListener {

    final ZonePostActivity activity;

    SignInErrorListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.postRequest = null;
        this.activity.showToastById(R.string.network_invalid);
        this.activity.dismissProgress();
    }

}
