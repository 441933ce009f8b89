/*
 * Feeds the image picker grid of ImageBrowserActivity: position 0 is a fixed tile, and each later
 * position p shows images.get(p - 1) with a check mark drawn from selectedPaths.
 * ImageItemClickListener changes selectedPaths in place and calls notifyDataSetChanged, so
 * getItemView redraws the marks; activity.maxCount caps how many paths get selected.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter extends ListAsGridBaseAdapter {
	private List<ImageItem> images;
	/**
	 * Starts empty; the methods here change it in place, so callers of getSelectedPaths see later
	 * changes.
	 */
	List<String> selectedPaths;
	private ListView listView;
	final ImageBrowserActivity activity;

	public ImageGridAdapter(ImageBrowserActivity imageBrowserActivity,
			Context context, ListView listView) {
		super(context);
		activity = imageBrowserActivity;
		this.listView = listView;
		selectedPaths = new ArrayList<String>();
	}

	@Override
	protected View getItemView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated cell gets its size set; a recycled cell keeps the size computed
		// when it was inflated.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_square_image,
					parent, false);
			holder = new ViewHolder(this);
			holder.imageView = (ImageView) view
					.findViewById(R.id.item_square_iv);
			holder.checkView = view.findViewById(R.id.check_image_check);

			// Three cells per row minus 4 dp, e.g. a 1080 px wide list at density 3 gives 360 - 12
			// = 348 px per side, with 6 px top and bottom margins.
			int size = (int) (((double) listView.getMeasuredWidth() / (double) 3) - (4 * ScreenUtil
					.getScreenDensity(mContext)));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			layoutParams.width = size;
			layoutParams.height = size;
			layoutParams.topMargin = (int) (2 * ScreenUtil.getScreenDensity(mContext));
			layoutParams.bottomMargin = layoutParams.topMargin;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (position == 0) {
			holder.imageView.setImageResource(R.drawable.aj7);
			holder.imageView.setScaleType(ScaleType.CENTER_INSIDE);
			holder.checkView.setVisibility(View.GONE);
			holder.imageView.setOnClickListener(new FirstItemClickListener(this));
		} else {
			// Shift by one to skip the fixed first tile.
			final ImageItem item = images.get(position - 1);
			// 清除复用视图上的旧图片
			holder.imageView.setImageBitmap(null);
			holder.imageView.setScaleType(ScaleType.CENTER_CROP);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					ImageDownloader.Scheme.FILE.wrap(item.path), holder.imageView,
					activity.displayOptions);
			holder.checkView.setVisibility(View.VISIBLE);

			if (selectedPaths.contains(item.path)) {
				holder.checkView.setSelected(true);
			} else {
				holder.checkView.setSelected(false);
			}

			holder.imageView.setOnClickListener(new ImageItemClickListener(this,item));
		}
		return view;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return null;
		} else {
			return images.get(position - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// With no list set the grid still shows the single fixed tile; e.g. 5 images give 6
		// positions.
		return images == null ? 1 : (images.size() + 1);
	}

	public List<String> getSelectedPaths() {
		return selectedPaths;
	}

	/**
	 * position indexes images, so the cell lands at adapter position position + 1; the path is
	 * selected only while fewer than maxCount are, and a path already selected is added again.
	 */
	public void addImage(int position, ImageItem image, boolean isSelected) {
		if (images == null) {
			images = new ArrayList<ImageItem>();
		}
		images.add(position, image);
		if (isSelected) {
			if (selectedPaths.size() < activity.maxCount) {
				selectedPaths.add(image.path);
			}
		}
		notifyDataSetChanged();
	}

	public void setImages(List<ImageItem> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	/**
	 * A non-null list is appended to the current selection rather than replacing it, null clears
	 * it; no redraw is requested here.
	 */
	public void setSelectedPaths(List<String> selectedPaths) {
		if(selectedPaths!=null){
			this.selectedPaths.addAll(selectedPaths);
		}else{
			this.selectedPaths.clear();
		}
	}
}
