/*
 * Handles a failed post creation in Volley. It toasts network_invalid, clears the activity's
 * postRequest and dismisses the progress dialog.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostCreateErrorListener implements Response.ErrorListener {

    final ZonePostActivity activity;

    PostCreateErrorListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.showToastById(R.string.network_invalid);
        this.activity.postRequest = null;
        this.activity.dismissProgress();
    }

}
