/*
 * Runs on the UI thread after ImageLoadThread finishes. It gives the adapter the current bucket's
 * images and refreshes the folder list.
 */
package cn.cyroria.hdg.ui.activity;

import java.util.List;

class ImageLoadDoneRunnable implements Runnable {
		final ImageLoadThread loader;

		ImageLoadDoneRunnable(ImageLoadThread loader) {
			this.loader = loader;
		}

		@Override
		public void run() {
			loader.browser.imageAdapter.setImages((List) ImageBrowserActivity.imagesByBucket.get(loader.browser.currentBucketId));
			loader.browser.updateFolderList();
		}
	}
