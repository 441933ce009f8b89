package cn.cyroria.hdg.ui.activity;

import a.a.a.a.a.h;

import com.android.volley.Response;

class FeedbackResponseListener implements Response.Listener<Byte> {
    final FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Byte obj) {
        activity.dismissProgress();
        // Only a result of 1 closes the screen; any other value keeps it open. submitRequest is
        // cleared either way.
        if (obj == 1) {
            activity.showToast("感谢您的宝贵意见！");
            activity.finish();
        } else {
            activity.showCrouton("感谢您的宝贵意见！", h.a_3);
        }
        activity.submitRequest = null;
    }
}
