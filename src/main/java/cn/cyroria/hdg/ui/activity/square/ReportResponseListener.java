/*
 * Handles the report reply. Status 1 counts as success: a toast is shown and the activity closes.
 * Any other status shows a failure alert and leaves the activity open. reportRequest is cleared
 * either way.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

/**
 * 举报成功回调
 */
class ReportResponseListener implements Response.Listener<Integer>{

    final ReportActivity activity;

    ReportResponseListener(ReportActivity reportActivity){
        activity = reportActivity;
    }

    @Override
    public void onResponse(final Integer status) {
        this.activity.dismissProgress();
        if (status == 1) {
            this.activity.showToast("举报成功");
            this.activity.finish();
        } else {
            this.activity.showCrouton("举报失败！", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        }
        this.activity.reportRequest = null;
    }
}
