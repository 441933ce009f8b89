/*
 * Holds a row's title, icon and status views, cached in the row's tag so SquareTypeAdapter.getView
 * can rebind recycled rows without looking them up again.
 */
package cn.cyroria.hdg.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class SquareTypeViewHolder {
	TextView titleView;
	ImageView iconView;
	TextView statusView;
	final SquareTypeAdapter adapter;

	SquareTypeViewHolder(SquareTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
