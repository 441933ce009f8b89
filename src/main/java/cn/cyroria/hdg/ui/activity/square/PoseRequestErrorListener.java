package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.request.IntCodeRequest;

/**
 * 请求出错的回调
 */
class PoseRequestErrorListener implements Response.ErrorListener{

    final PoseDetailActivity activity;

    private final IntCodeRequest callback;

    PoseRequestErrorListener(PoseDetailActivity poseDetailActivity, IntCodeRequest request){
        activity = poseDetailActivity;
        this.callback = request;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Reads the request's tag and nothing more, as the success listener does: the error is
        // dropped.
        this.callback.getIntTag();
    }
}
