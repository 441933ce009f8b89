/*
 * Delayed task from WebViewChromeClient that dismisses the activity's progress display after
 * loading reaches 100.
 */
package cn.cyroria.hdg.ui.activity;

class WebViewProgressDoneTask implements Runnable {
    final WebViewChromeClient chromeClient;

    WebViewProgressDoneTask(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        chromeClient.activity.dismissProgress();
    }
}
