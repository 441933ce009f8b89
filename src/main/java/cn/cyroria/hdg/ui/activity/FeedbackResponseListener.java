/*
 * Handles the feedback submit result, where 1 means success. Success hides progress, thanks the
 * user and closes the screen, and any other value shows a retry alert. submitRequest is cleared in
 * both cases.
 */
package cn.cyroria.hdg.ui.activity;

import de.keyboardsurfer.android.widget.crouton.Style;

import com.android.volley.Response;

class FeedbackResponseListener implements Response.Listener<Byte> {
    final FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Byte obj) {
        activity.dismissProgress();
        if (obj == 1) {
            activity.showToast("感谢您的宝贵意见！");
            activity.finish();
        } else {
            activity.showCrouton("提交失败，请重试", Style.ALERT);
        }
        activity.submitRequest = null;
    }
}
