/*
 * On a failed realtime rank request, hides RankFragment's loading bar and sets realtimeRequest
 * back to null, the same field RealtimeRankListener clears on success.
 */
package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankErrorListener
    implements Response.ErrorListener {
    final RankFragment rankFragment;

    RankErrorListener(RankFragment fragment) {
        rankFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        rankFragment.loadingBar.setVisibility(View.GONE);
        rankFragment.realtimeRequest = null;
    }
}
