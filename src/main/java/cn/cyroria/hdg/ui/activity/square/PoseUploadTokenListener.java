/*
 * Runs once the image upload replies. It takes the string list stored under key 1. When that list
 * has at least one entry and no pose request is pending, it sends a ZonePoseItemRequest whose body
 * holds the user token as "uk" and the first entry as "pu". Replies to that request go to the
 * activity's poseCallbacks.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ZonePoseItemRequest;
import cn.cyroria.hdg.util.RequestManager;

/**
 * 图片上传完成后的回调
 */
class PoseUploadTokenListener implements Response.Listener<Map<Integer, List<String>>>{

    final PoseUploadActivity activity;

    PoseUploadTokenListener(PoseUploadActivity poseUploadActivity){
        activity = poseUploadActivity;
    }

    @Override
    public void onResponse(final Map<Integer, List<String>> result) {
        // 当上传了图片才上传动态内容
        if (result != null && result.get(1) != null && result.get(1).size() > 0) {
            // A non-null poseRequest has not been answered yet, because the reply and error
            // listeners clear it, so a repeated reply does not send a second pose.
            if (this.activity.poseRequest == null) { // 上传
                this.activity.poseRequest = new ZonePoseItemRequest(this.activity.poseCallbacks);
                final HashMap<String, Object> body = new HashMap<String, Object>();
                body.put("uk", UserInfoBean.getUserToken(this.activity));
                body.put("pu", result.get(1).get(0));
                this.activity.poseRequest.setBody(body);
                RequestManager.getInstance(this.activity).addRequest(this.activity.poseRequest);
            }
        } else {
            // No image entry means no pose is sent, so the progress shown for the upload is
            // dismissed here.
            this.activity.dismissProgress();
        }
        // Cleared on every path, including the one that sends nothing.
        this.activity.uploadRequest = null;
    }

}
