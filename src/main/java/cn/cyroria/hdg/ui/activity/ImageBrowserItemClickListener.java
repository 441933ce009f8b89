/*
 * Switches the image browser to the tapped folder. It stores the folder's group key as the current
 * bucket, sets the title, and gives the image adapter that bucket's list from the shared static
 * map. It then toggles the folder panel. Taps that follow too closely are ignored.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.cyroria.hdg.util.ClickGuard;

import java.util.List;

class ImageBrowserItemClickListener implements
		AdapterView.OnItemClickListener {
	final ImageBrowserActivity browser;

	ImageBrowserItemClickListener(ImageBrowserActivity browser) {
		this.browser = browser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!ClickGuard.isFastDoubleClick()) {
			browser.currentBucketId = browser.folderAdapter
					.getItemAt(position)
					.groupKey;
			browser.setTitle(browser.folderAdapter.getItemAt(position).title);
			browser.imageAdapter.setImages((List) ImageBrowserActivity.imagesByBucket.get(browser.currentBucketId));
			browser.toggleFolderPanel();
		}
	}
}
