package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import cn.cyroria.hdg.request.IntCodeRequest;

/**
 * 请求成功的回调
 */
class PoseRequestSuccessListener implements Response.Listener<Integer>{

    final PoseDetailActivity activity;

    private final IntCodeRequest callback;

    PoseRequestSuccessListener(PoseDetailActivity poseDetailActivity, IntCodeRequest request){
        this.activity = poseDetailActivity;
        this.callback = request;
    }
    @Override
    public void onResponse(final Integer status) {
        // Reads the request's tag and nothing more: the returned status is dropped.
        this.callback.getIntTag();
    }
}
