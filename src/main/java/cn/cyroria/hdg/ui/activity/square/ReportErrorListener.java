package cn.cyroria.hdg.ui.activity.square;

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
        this.activity.showCrouton(2131165185, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        this.activity.dismissProgress();
        // Clearing reportRequest means a later dialog cancel finds no pending request to act on.
        this.activity.reportRequest = null;
    }
}
