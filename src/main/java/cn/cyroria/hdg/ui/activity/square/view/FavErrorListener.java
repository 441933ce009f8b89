/*
 * On a failed favorite request, shows a network error toast and calls onProgressEnd with the
 * position stored in the request tag, pairing the onProgress call made when the request was sent.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.widget.Toast;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.request.IntCodeRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavErrorListener implements Response.ErrorListener {
    final FavClickListener parent;
    private final IntCodeRequest request;

    FavErrorListener(FavClickListener parent, IntCodeRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(parent.parent.view.getContext(), R.string.network_invalid, Toast.LENGTH_SHORT).show();
        int tag = request.getIntTag();
        if (parent.parent.view.callback != null) {
            parent.parent.view.callback.onProgressEnd(tag);
        }

    }
}
