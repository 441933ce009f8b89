/*
 * Pages through the activity's pics list as zoomable images. Each page inflates an item layout and
 * shows a cached thumbnail when one exists. It then has ImageLoader load the full image
 * asynchronously with the activity's display options, while two listeners update that page's
 * progress bar and percent text. The page view itself serves as the pager's key object:
 * isViewFromObject compares it by identity, and destroyItem removes it from the container.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.square.view.ImageLoaderOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {
	final ImagesViewActivity activity;

	ImagePagerAdapter(final ImagesViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		return createItemView(container, position);
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A null pics list gives zero pages, so createItemView is not called for any position.
		return activity.pics == null ? 0 : activity.pics.size();
	}

	public View createItemView(final ViewGroup container, final int position) {
		// The view is inflated without a parent and is attached by addView only after loading has
		// started.
		View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_images_view_item, null);
		final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
		final TextView percentText = (TextView) itemView.findViewById(R.id.progress_percent);

		PhotoView photoView = (PhotoView) itemView.findViewById(R.id.img_img);
		photoView.setOnViewTapListener(new PhotoViewTapListener(this));

		final String uri = activity.pics.get(position);
		// 加载缩略图作为预览
		String tUri = ImageLoaderOptions.getThumbnailUrl(uri);
		// The thumbnail is shown first only when it differs from uri and the disk cache holds an existing
		// file; loadImageSync blocks this thread.
		if (!uri.equals(tUri)) {
			File cacheSource = ImageLoader.getInstance().getDiskCache().get(tUri);
			if (cacheSource != null && cacheSource.exists()) {
				Bitmap tBitmap = ImageLoader.getInstance().loadImageSync(tUri);
				photoView.setImageBitmap(tBitmap);
			}
		}
		// Loading runs asynchronously; the loading listener and the progress listener both get the
		// same uri, progress bar and percent text.
		ImageLoader.getInstance().displayImage(uri, photoView, activity.displayOptions,
				new PagerImageLoadingListener(this, uri, progressBar, percentText),
				new ImageDownloadProgressListener(this, uri, percentText, progressBar));

		container.addView(itemView);
		return itemView;
	}
}
