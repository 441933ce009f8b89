package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostCreateErrorListener implements Response.ErrorListener {

    final ZonePostActivity activity;

    PostCreateErrorListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        this.activity.showToastById(2131165185);
        // Cleared on error as on success, so the field doesn't keep a finished request.
        this.activity.postRequest = null;
        this.activity.dismissProgress();
    }

}
