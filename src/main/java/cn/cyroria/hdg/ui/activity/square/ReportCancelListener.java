/*
 * When the dialog is cancelled, cancels the activity's report request if one is pending. With no
 * pending request, cancelling has no further effect, and the field is left as it is.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.DialogInterface;

/**
 * 对话框取消的回调
 */
class ReportCancelListener implements DialogInterface.OnCancelListener{
    final ReportActivity activity;

    ReportCancelListener(ReportActivity reportActivity){
        activity = reportActivity;
    }
    @Override
    public void onCancel(final DialogInterface dialog) {
        if (this.activity.reportRequest != null) {
            this.activity.reportRequest.cancel();
        }
    }
}
