/*
 * Holds one picker image; path is what the grid loads and what the selection stores.
 */
package cn.cyroria.hdg.ui.activity;

class ImageItem {
	public long dateAdded;
	public int mediaId;
	public String path;
	final ImageBrowserActivity activity;
	public String displayName;

	ImageItem(ImageBrowserActivity activity) {
		this.activity = activity;
	}
}
