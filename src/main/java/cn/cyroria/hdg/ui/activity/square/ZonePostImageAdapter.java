/*
 * Grid adapter for the selected image paths on the post screen. It adds one extra add cell while
 * fewer than maxCount paths are held. Path cells load the file through ImageLoader and carry an
 * overlay that removes the path. The add cell opens ImageBrowserActivity. It also positions a
 * separate add button view and hides it once the grid holds a path or is full.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.BaseListAdapter;
import cn.cyroria.hdg.util.ScreenUtil;

class ZonePostImageAdapter extends BaseListAdapter<String> {

    final ZonePostActivity activity;

    private DisplayImageOptions displayOptions;
    private GridView gridView;
    private View addButton;
    /**
     * This limit, default 6, decides whether the add cell exists and is sent to the image browser
     * as MAX_COUNT.
     */
    int maxCount = 6;

    public ZonePostImageAdapter(ZonePostActivity zonePostActivity, Activity activity, GridView gridView, View addButton) {
        super(activity);
        this.activity = zonePostActivity;

        this.gridView = gridView;
        this.addButton = addButton;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // Light grey shows while loading, for a null URI and on failure. RGB_565 uses two bytes
        // per pixel instead of four, and resetViewBeforeLoading clears a recycled cell's old
        // image.
        builder.showImageOnLoading(R.color.color_light_grey).//
                showImageForEmptyUri(R.color.color_light_grey).//
                showImageOnFail(R.color.color_light_grey).//
                resetViewBeforeLoading(true).//
                cacheInMemory(true).cacheOnDisk(true).//
                bitmapConfig(Bitmap.Config.RGB_565);//

        displayOptions = builder.build();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {

        int count = super.getCount();

        // Example with maxCount 6: 3 paths give 4 cells and 6 paths give 6, so the add cell
        // disappears at the limit.
        if (count < maxCount) {
            count += 1;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageGridViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_zone_post_imgsview_item, parent, false);

            holder = new ImageGridViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.overlay = convertView.findViewById(R.id.overlay);
            // Four columns minus 8 dp: a 1080 px grid at density 3 gives 270 − 24 = 246 px. An
            // unmeasured grid has width 0, which makes this negative.
            int cell = (int) ((double) gridView.getMeasuredWidth() / 4.0 - 8 * ScreenUtil.getScreenDensity(getActivity()));

            if (addButton != null) {
                addButton.setX(gridView.getMeasuredWidth() / 4.0f + 21);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            lp.width = cell;
            lp.height = cell;
            lp.topMargin = (int) (3.5 * ScreenUtil.getScreenDensity(getActivity()));
            lp.bottomMargin = lp.topMargin;

            convertView.setTag(holder);

        } else {

            holder = (ImageGridViewHolder) convertView.getTag();
        }


        // With no paths and a positive maxCount the count is 1, so the button stays. Any path
        // makes the count exceed 1, and reaching the limit also hides it.
        if(getCount() > 1 || getItems().size() == maxCount)
        {
            addButton.setVisibility(View.GONE);
        }

        // Last cell: add image button
        if (position == getCount() - 1 && super.getCount() != maxCount) {
            // The last position is the add cell only while fewer than maxCount paths exist; at the
            // limit it is a real path.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A null URI cancels any pending load for this recycled view before the add drawable
            // is set, so a late file load cannot replace it.
            ImageLoader.getInstance().displayImage(null, holder.image, displayOptions);
            holder.image.setImageResource(R.drawable.square_new_topic_pic_add);
            holder.image.setOnClickListener(new ImageBrowseClickListener(this));
            holder.overlay.setVisibility(View.GONE);

        } else { // Selected image from its file path
            String path = getItemAt(position);

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This clears an add-cell listener a recycled view may still carry; taps on path cells
            // go to the overlay instead.
            holder.image.setOnClickListener(null);

            String imageUri = Scheme.FILE.wrap(path);

            ImageLoader.getInstance().displayImage(imageUri, holder.image, displayOptions);


            // This must be shown again because add cells hide the overlay and views are recycled
            // between cell kinds.
            holder.overlay.setVisibility(View.VISIBLE);
            holder.overlay.setOnClickListener(new ImagePreviewClickListener(this, path));
        }
        return convertView;
    }

}
