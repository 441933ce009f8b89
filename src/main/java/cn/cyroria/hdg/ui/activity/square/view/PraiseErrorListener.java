/*
 * Handles a failed praise request by passing the request's int tag back to the praise item's
 * progress callback.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import cn.cyroria.hdg.request.IntCodeRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PraiseErrorListener implements Response.ErrorListener {
    final ZoneOperatePraiseItem praiseItem;
    private final IntCodeRequest req;

    PraiseErrorListener(ZoneOperatePraiseItem praiseItem, IntCodeRequest req) {
        this.praiseItem = praiseItem;
        this.req = req;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // ZoneOperatePraiseItem sets this tag to its actionType before sending, so the callback
        // gets the same value that onProgress got.
        int tag = req.getIntTag();

        // notify
        if (praiseItem.callback != null) {
            praiseItem.callback.onProgressEnd(tag);
        }
    }
}
