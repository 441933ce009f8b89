/*
 * Handles the pose upload reply: a non-null ZonePoseItem is broadcast as a new pose through
 * ZonePoseListFragment and the activity finishes, while a null result is treated like a network
 * failure and shows a toast.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.ui.fragment.ZonePoseListFragment;
import cn.cyroria.hdg.util.LogUtil;

/**
 * 上传动态的时候
 */
class PoseUploadResponseListener implements Response.Listener<ZonePoseItem>{

    final PoseUploadActivity activity;

    PoseUploadResponseListener(PoseUploadActivity poseUploadActivity){
        activity = poseUploadActivity;
    }

    @Override
    public void onResponse(final ZonePoseItem result) {
        if (result != null) {
            LogUtil.debug(result.toString());
            ZonePoseListFragment.sendNewPoseBroadcast(this.activity, result);
            // Both branches clear poseRequest, so PoseUploadTokenListener can send a fresh request
            // on the next upload.
            this.activity.poseRequest = null;
            this.activity.finish();
            this.activity.dismissProgress();
        } else {
            this.activity.showToastById(R.string.network_invalid);
            this.activity.poseRequest = null;
            this.activity.dismissProgress();
        }
    }
}
