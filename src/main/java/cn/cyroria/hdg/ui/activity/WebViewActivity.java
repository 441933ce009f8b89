/*
 * In-app browser. onCreate takes the page address from the "url" extra and sets up the WebView
 * with JavaScript, caching, a wide viewport and multiple windows. It attaches the chrome, client
 * and download handlers, loads the page and shows a cancelable progress dialog. onPause and
 * onResume pass the lifecycle on to the WebView.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.util.ClickGuard;

/**
 * 内部浏览器。
 */
public class WebViewActivity extends BaseSwipeActivity {
	private String pageUrl;
	WebView webView;
	
	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves the activity only when there is no history.
		// It does nothing on a fast repeat press.
		if (!ClickGuard.isFastDoubleClick()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitle("星光音乐");
		initBackButton(true);
		pageUrl = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.dialog_webview);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(1);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(
				Environment.getDownloadCacheDirectory() + "/WebCash");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// A wide viewport with overview mode lays the page out at its own width, then zooms out to
		// fit the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// This later call sets the cache mode in force, replacing the earlier one.
		webView.getSettings().setCacheMode(2);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setScrollBarStyle(0);
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.loadUrl(pageUrl);
		// The dialog is made cancelable and given its cancel listener before it is shown.
		IProgressDialog iDialog = getProgressDialog();
		iDialog.setCancelable(true);
		iDialog.setOnCancelListener(new WebViewCancelListener(this));
		showProgress();
	}

	@Override
	public void onPause() {
		// Pauses the WebView's extra work, such as animations, while the activity is hidden.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
		super.onResume();
	}
}
