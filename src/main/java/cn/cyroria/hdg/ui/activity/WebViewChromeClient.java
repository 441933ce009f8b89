/*
 * Watches page load progress. When progress reaches 100, the progress display is dismissed 2750 ms
 * later through WebViewProgressDoneTask. onReceivedTitle only calls the default.
 */
package cn.cyroria.hdg.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.webView.postDelayed(new WebViewProgressDoneTask(this), 2750);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
