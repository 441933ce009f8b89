/*
 * Cancels the feedback activity's pending submit request, if one is set, when the user cancels the
 * dialog.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnCancelListener {
  final FeedbackActivity feedbackActivity;

  FeedbackCancelListener(FeedbackActivity activity) {
    this.feedbackActivity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (this.feedbackActivity.submitRequest != null)
      this.feedbackActivity.submitRequest.cancel();
  }
}
