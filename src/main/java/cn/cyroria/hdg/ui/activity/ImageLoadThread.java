/*
 * Loads the current bucket's images off the UI thread, then posts ImageLoadDoneRunnable to update
 * the views on it.
 */
package cn.cyroria.hdg.ui.activity;

class ImageLoadThread extends Thread {
	final ImageBrowserActivity browser;

	ImageLoadThread(ImageBrowserActivity browser) {
		this.browser = browser;
	}

	@Override
	public void run() {
		browser.loadImages(browser.currentBucketId);
		browser.runOnUiThread(new ImageLoadDoneRunnable(this));
	}
}
