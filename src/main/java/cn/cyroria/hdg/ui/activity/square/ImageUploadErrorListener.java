/*
 * Handles a failed image upload in Volley. It logs the failure, clears the activity's
 * submitRequest, toasts network_invalid and dismisses progress. TopicsLoadListener also calls it
 * directly with a null error, which this handler never reads.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.LogUtil;

class ImageUploadErrorListener implements Response.ErrorListener {

    final ZonePostActivity activity;

    ImageUploadErrorListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error("上传图片失败");
        this.activity.submitRequest = null;
        this.activity.showToastById(R.string.network_invalid);
        this.activity.dismissProgress();
    }

}
