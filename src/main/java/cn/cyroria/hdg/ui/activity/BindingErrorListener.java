/*
 * On a network error from the bind request, reports failure and clears selectedGuid, matching the
 * null-token path of BindingBindResponseListener.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BindingErrorListener implements Response.ErrorListener {
    final BindingActivity activity;

    BindingErrorListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onBindFailure();
        activity.selectedGuid = null;
    }
}
