package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * A failed sync only clears syncRequest and shows nothing.
 */
class MainUserDynamicErrorListener implements ErrorListener {
    final MainTabActivity activity;

    MainUserDynamicErrorListener(MainTabActivity maintabactivity)
    {
        activity = maintabactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        activity.syncRequest = null;
    }
}
