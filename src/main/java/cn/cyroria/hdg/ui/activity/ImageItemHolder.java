/*
 * Keeps the title and thumbnail views of one image-browser row, found once by id so that getView
 * can reuse them for each later bind.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class ImageItemHolder {
	final ImageBrowserAdapter adapter;
	/** 标题文本，类似 xxx(12) */
	final TextView titleView;
	/** 条目图片视图 */
	final ImageView thumbView;

	ImageItemHolder(ImageBrowserAdapter adapter, View view) {
		this.adapter = adapter;
		titleView = (TextView) view.findViewById(R.id.name);
		thumbView = (ImageView) view.findViewById(R.id.image_thumd);
	}
}
