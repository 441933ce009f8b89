/*
 * On a failed sync request, clears syncRequest without showing anything, so MainTabActivity no
 * longer holds the failed request.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MainUserDynamicErrorListener implements ErrorListener {
    final MainTabActivity activity;

    MainUserDynamicErrorListener(MainTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.syncRequest = null;
    }
}
