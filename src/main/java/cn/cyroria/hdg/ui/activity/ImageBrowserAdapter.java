/*
 * Binds album groups to list rows in the image browser. getView reuses a recycled row or inflates
 * one tagged with an ImageItemHolder. It then loads the group's cover file into the thumbnail
 * through the shared image loader, using the browser's display options, and writes a title with
 * the count. Any error while binding is logged, and the row is still returned.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.BaseListAdapter;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

class ImageBrowserAdapter extends
		BaseListAdapter<ImageGroupItem> {
	final ImageBrowserActivity browser;

	public ImageBrowserAdapter(ImageBrowserActivity browser, Activity activity) {
		super(activity);
		this.browser = browser;
	}

	private View obtainView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder, so only a new row is inflated and tagged.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.adapter_image_item, null);
			convertView.setTag(new ImageItemHolder(this, convertView));
		}
		return convertView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = obtainView(position, convertView, parent);
		try {
			ImageItemHolder holder = (ImageItemHolder) convertView.getTag();
			ImageGroupItem item = getItemAt(position);
			holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			com.nostra13.universalimageloader.core.ImageLoader
					.getInstance()
					.displayImage(ImageDownloader.Scheme.FILE.wrap(
							item.path),
							holder.thumbView, ImageBrowserAdapter.this.browser.displayOptions);
			// Written as title(count): "Camera" with 12 images gives "Camera(12)"; a null title
			// shows as "null".
			holder.titleView.setText(new StringBuilder(String.valueOf(item.title)).append("(")
					.append(item.count).append(")").toString());
		} catch (Exception ex) {
			Log.e("GuitarDatalistAdapter", "DataSetChanged When getView");
		}
		return convertView;
	}
}
