/*
 * Caches a grid cell's image and check views; stored as the view tag for reuse.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;
import android.widget.ImageView;

public class ViewHolder{
	public ImageView imageView;
	public View checkView;
	final ImageGridAdapter adapter;
	
	public ViewHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}
}
