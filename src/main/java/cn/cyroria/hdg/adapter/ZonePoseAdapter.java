/*
 * Lays out photo posts in two columns on a PLA_ListView, each card with a cover sized from the
 * image's dimensions, praise and step counters, and a delete control only on the current user's
 * own posts. Deleting runs through ZonePoseDeleteListener, ZonePoseConfirmListener and
 * ZonePoseRemoveTask, which share this adapter's dialog, token and item list.
 */
package cn.cyroria.hdg.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.ui.activity.square.view.ImageLoaderOptions;
import cn.cyroria.hdg.ui.activity.square.view.ZoneSelectionDialog;

import com.huewu.pla.lib.internal.PLA_ListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ZonePoseAdapter extends BaseListAdapter<ZonePoseItem> {

	/**
	 * Set by ZonePoseViewHolder each time a holder is created, from the list's measured width; 0
	 * until then.
	 */
	int itemWidth;
	/**
	 * Created lazily by ZonePoseDeleteListener and reused for later deletions.
	 */
	ZoneSelectionDialog selectionDialog;
	/**
	 * The current user's token, read once here; used for voting and to tell which posts are the
	 * user's own.
	 */
	String userToken;
	PLA_ListView listView;

	public ZonePoseAdapter(Activity activity, PLA_ListView listView) {
		super(activity);
		userToken = UserInfoBean.getUserToken(activity);
		this.listView = listView;
	}

	private View inflateView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.guitar_photos_item, null);

			ZonePoseViewHolder holder = new ZonePoseViewHolder(this,
					convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateView(position, convertView, parent);

		ZonePoseViewHolder holder = (ZonePoseViewHolder) view.getTag();
		ZonePoseItem item = getItemAt(position);
		// view process: scale the cover to the item width, at most 1.35 times as high
		ImageSize imgSize = ImageLoaderOptions.parseImageSize(item.getPu());
		int width = itemWidth;
		// The height follows the image's aspect ratio, capped at 1.35 times the width. With width
		// 300 and a 600x1200 image, 600 is capped to 405. An unknown size (0x0 gives NaN) or an
		// image width of 0 gives the cap.
		float height = width * 1.0f / imgSize.getWidth() * imgSize.getHeight();
		if (!(height <= (width * 1.35))) {
			height = (int) (width * 1.35);
		}
		((RelativeLayout.LayoutParams) holder.cover.getLayoutParams()).height = (int) height;
		ImageLoader.getInstance().displayImage(
				ImageLoaderOptions.getThumbnailUrl(item.getPu()),
				holder.cover, ImageLoaderOptions.getRoundedOptions());

		// operation area
		holder.praiseView.setCountAndText(item.getGc(), "赞");
		holder.stepView.setCountAndText(item.getBc(), "踩");
		// The vote bindings get the row position, post key and user token.
		holder.praiseView.bindZan(position, item.getPk(), userToken,
				8);
		holder.stepView.bindCai(position, item.getPk(), userToken,
				8);
		// Only the post's author, whose key matches the token, gets the delete control; it is
		// hidden otherwise so recycled cards lose it.
		if (userToken.equals(item.getUk())) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider
					.setOnClickListener(new ZonePoseDeleteListener(this, view,
							item));
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		return view;
	}

	
}
