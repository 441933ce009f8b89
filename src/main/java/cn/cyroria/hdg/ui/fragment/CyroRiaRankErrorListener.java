package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error half of the realtime rank request sent by CyroRiaRankTimerTask: clears the slot so the next
 * tick can send again.
 */
class CyroRiaRankErrorListener implements Response.ErrorListener {
    final CyroRiaFragment fragment;

    CyroRiaRankErrorListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.scanStateListener = null;
    }
}
