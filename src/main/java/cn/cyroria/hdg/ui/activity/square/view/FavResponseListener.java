/*
 * Applies a favorite response: when the server code is above 0, adds or removes the key in the
 * local favorite store according to the op that was sent, then reports to the callback with the
 * position tag.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.request.IntCodeRequest;

import com.android.volley.Response;

import java.util.Map;

class FavResponseListener implements Response.Listener<Integer> {
    final FavClickListener parent;
    private final IntCodeRequest request;

    FavResponseListener(FavClickListener parent, IntCodeRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onResponse(Integer response) {
        try {
            int tag = request.getIntTag();
            @SuppressWarnings("unchecked") Map<String, Object> body = (Map<String, Object>) request.getBodyObject();
            int op = (Integer) body.get("op");
            int back = response;
            // Example: op 0 with response 1 removes the key and reports -1; op 1 with response 1
            // appends it and reports 1; a response of 0 changes nothing and reports 0, or -1 for
            // op 0.
            if (op == 0) {
                if (response > 0) {
                    ZoneOperateUtil.removeFav(parent.parent.view.getContext(), body.get("k").toString());
                }
            } else {
                if (response > 0) {
                    ZoneOperateUtil.appendFav(parent.parent.view.getContext(), body.get("k").toString());
                }
            }
            // a removal is reported as -1
            if (op == 0) {
                back = -1;
            }
            if (parent.parent.view.callback != null) {
                parent.parent.view.callback.onProgressRange(tag, back);
            }
        } catch (Exception e) {
        }
    }

}
