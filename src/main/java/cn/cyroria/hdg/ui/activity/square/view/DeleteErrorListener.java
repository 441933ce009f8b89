/*
 * Failure callback for the delete request; it only reads the request's int tag, and changes no
 * state, shows no message and calls no callback.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import cn.cyroria.hdg.request.IntCodeRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorListener implements Response.ErrorListener {
    final ConfirmDeleteClickListener parent;
    private final IntCodeRequest request;

    DeleteErrorListener(ConfirmDeleteClickListener parent, IntCodeRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        request.getIntTag();
    }
}
