/*
 * On a failed request, it only calls getIntTag on the stored IntCodeRequest and discards the
 * returned value. The VolleyError is not read.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.request.IntCodeRequest;

class SquareErrorListener implements Response.ErrorListener {

    private final IntCodeRequest callback;

    SquareErrorListener(ClearConfirmClickListener owner, IntCodeRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.callback.getIntTag();
    }

}
