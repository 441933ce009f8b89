/*
 * Success callback for the delete request; it reads the request's int tag and ignores the response
 * code, leaving all state as it was.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import cn.cyroria.hdg.request.IntCodeRequest;

import com.android.volley.Response;

class DeleteSuccessListener implements Response.Listener<Integer> {
    final ConfirmDeleteClickListener parent;
    private final IntCodeRequest request;

    DeleteSuccessListener(ConfirmDeleteClickListener parent, IntCodeRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onResponse(Integer response) {
        request.getIntTag();
    }

}
