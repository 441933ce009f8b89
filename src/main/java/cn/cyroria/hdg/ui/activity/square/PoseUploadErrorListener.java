/*
 * Handles a failed pose upload request by showing the network-invalid toast, clearing poseRequest
 * so PoseUploadTokenListener can build a new one, and hiding the progress indicator.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 上传动态数据的时候errorListener
 */
class PoseUploadErrorListener implements Response.ErrorListener{

    final PoseUploadActivity activity;

    PoseUploadErrorListener(PoseUploadActivity poseUploadActivity){
        activity = poseUploadActivity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        this.activity.showToastById(R.string.network_invalid);
        this.activity.poseRequest = null;
        this.activity.dismissProgress();
    }
}
