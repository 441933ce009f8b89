package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.util.LogUtil;

/**
 * The plan request failed: the stored plan stays in use.
 */
class CyroRiaPlanErrorListener implements Response.ErrorListener {
    final CyroRiaFragment fragment;

    CyroRiaPlanErrorListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug("plan request failed: " + error);
    }
}
