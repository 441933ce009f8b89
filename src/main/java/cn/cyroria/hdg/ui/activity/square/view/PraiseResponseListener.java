/*
 * Applies a like or dislike response: when the server code is above 0, the item key is recorded
 * locally, in the dislike store when isDislike is set and in the like store otherwise. The
 * callback then gets the position tag and the raw response, whether or not anything was recorded.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.request.IntCodeRequest;

import com.android.volley.Response;

import java.util.Map;

class PraiseResponseListener implements Response.Listener<Integer> {
    private final IntCodeRequest request;
    final ZoneOperatePraiseItem item;

    PraiseResponseListener(ZoneOperatePraiseItem item, IntCodeRequest request) {
        this.item = item;
        this.request = request;
    }

    @Override
    public void onResponse(Integer response) {
        try {
            int tag = request.getIntTag();
            @SuppressWarnings("unchecked") Map<String, Object> body = (Map<String, Object>) request.getBodyObject();
            if (response > 0) {
                if (item.isDislike) {
                    ZoneOperateUtil.appendCai(item.getContext(), body.get("k").toString());
                } else {
                    ZoneOperateUtil.appendZan(item.getContext(), body.get("k").toString());
                }
            }
            if (item.callback != null) {
                item.callback.onProgressRange(tag, response);
            }

        } catch (Exception e) {
        }
    }
}
