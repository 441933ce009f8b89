/*
 * Handles a failed report request. It shows the network-invalid message as an alert crouton, hides
 * the progress indicator and clears reportRequest, the field ReportCancelListener checks before it
 * cancels.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 举报请求失败的回调
 */
class ReportErrorListener implements Response.ErrorListener {

    final ReportActivity activity;

    ReportErrorListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        this.activity.showCrouton(R.string.network_invalid, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        this.activity.dismissProgress();
        this.activity.reportRequest = null;
    }
}
