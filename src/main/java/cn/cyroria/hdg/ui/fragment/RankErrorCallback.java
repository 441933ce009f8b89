/*
 * Handles a failed rank request for RankFragment by hiding its loading bar and clearing
 * rankInfoRequest, the same slot RankInfoCallback clears after a successful response.
 */
package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankErrorCallback implements Response.ErrorListener {

    final RankFragment fragment;

    RankErrorCallback(RankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.rankInfoRequest = null;
    }
}
