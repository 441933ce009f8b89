/*
 * On a failed feedback submission, shows the unknown-error alert and hides progress. It also
 * clears submitRequest, as the response path does.
 */
package cn.cyroria.hdg.ui.activity;

import de.keyboardsurfer.android.widget.crouton.Style;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
    final FeedbackActivity activity;

    FeedbackErrorListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showCrouton(R.string.unknown_error, Style.ALERT);
        activity.dismissProgress();
        activity.submitRequest = null;
    }
}
