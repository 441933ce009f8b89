/*
 * Holds one album group for the image browser: its cover path, title, image count and group key.
 */
package cn.cyroria.hdg.ui.activity;

/**
 * 相册分组条目信息
 */
class ImageGroupItem {

	public int count;
	public int groupKey;
	/** 条目图片 */
	public String path;
	/** 条目名称，类似 xxx */
	public String title;
	
	final ImageBrowserActivity owner;

	ImageGroupItem(ImageBrowserActivity browser) {
		owner = browser;
		// groupKey starts at -1 until a key is set.
		groupKey = -1;
	}

	@Override
	public boolean equals(Object another) {
		boolean flag = true;
		if (this == another) {
			return flag;
		}
		if (another == null || getClass() != another.getClass()) {
			flag = false;
		} else {
			ImageGroupItem _item = (ImageGroupItem) another;
			// Equality uses only groupKey, so items with the same key are equal whatever their
			// title or count.
			if (groupKey != _item.groupKey) {
				flag = false;
			}
		}
		return flag;
	}
}
