/*
 * Error callback for a MainTabActivity request that does nothing: no message is shown and no field
 * is cleared.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MainVersionSilentErrorListener implements ErrorListener {
    final MainTabActivity activity;

    MainVersionSilentErrorListener(MainTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
