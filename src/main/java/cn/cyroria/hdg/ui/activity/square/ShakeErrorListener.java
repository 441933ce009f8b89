/*
 * On a failed shake request, shows a retry toast and clears both the pending request and the shown
 * flag, so the next shake can start a fresh request.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.R;

class ShakeErrorListener implements Response.ErrorListener {
  final ShakeActivity activity;

  ShakeErrorListener(final ShakeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(final VolleyError error) {
    activity.showToastById(R.string.request_fail_retry);
    activity.shakeRequest = null;
    activity.resultShown = false;
  }
}
