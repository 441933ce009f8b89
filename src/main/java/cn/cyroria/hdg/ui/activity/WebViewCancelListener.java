/*
 * Finishes WebViewActivity whenever the dialog this listener is attached to is cancelled.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {
    final WebViewActivity activity;

    WebViewCancelListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
