/*
 * Keeps link navigation inside this WebView. shouldOverrideUrlLoading loads each requested URL in
 * the same view and returns true, so the system does not open it elsewhere. The error, page-start
 * and page-finish callbacks do nothing.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

}
