/*
 * Handles a failed image upload. It logs the failure, clears uploadRequest, shows the
 * network-invalid toast and hides the progress indicator.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.LogUtil;

/**
 * 图片上传错误的回调
 */
class PoseUploadImageErrorListener implements Response.ErrorListener{

    final PoseUploadActivity activity;

    PoseUploadImageErrorListener(PoseUploadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // These same steps run for every error, whatever its kind.
        LogUtil.debug("上传图片失败");
        this.activity.uploadRequest = null;
        this.activity.showToastById(R.string.network_invalid);
        this.activity.dismissProgress();
    }
}
