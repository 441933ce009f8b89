/*
 * Caches a photo card's cover, praise, step and divider views and, on creation, records the column
 * width on the adapter.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.square.view.ZoneOperatePraiseItem;

class ZonePoseViewHolder {
	final ZonePoseAdapter adapter;

	ImageView cover;
	ZoneOperatePraiseItem praiseView;
	ZoneOperatePraiseItem stepView;
	View divider;

	ZonePoseViewHolder(ZonePoseAdapter adapter, View v) {
		this.adapter = adapter;

		cover = (ImageView) v.findViewById(R.id.photo);
		praiseView = (ZoneOperatePraiseItem) v.findViewById(R.id.praise);
		stepView = (ZoneOperatePraiseItem) v.findViewById(R.id.step);
		// For the column width below, a list measured at 720 with padding 10 on each side gives
		// 360 - 20 = 340; a list not yet measured gives 0 minus the padding.
		divider =  v.findViewById(R.id.divider);
		
		// two columns: half the list width minus the item padding
		adapter.itemWidth = (int) (adapter.listView.getMeasuredWidth()
				/ 2.0 - v.getPaddingLeft() - v
				.getPaddingRight());
	}
	
	
}
