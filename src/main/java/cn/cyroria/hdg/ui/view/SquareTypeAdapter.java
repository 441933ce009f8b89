/*
 * List adapter that shows SquareTypeItem rows, each with a title, an icon and a status text. It
 * uses the holder pattern: a new row is inflated and its three child views are looked up once,
 * then cached in the row's tag so recycled rows skip the lookups.
 */
package cn.cyroria.hdg.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;

import java.util.List;

class SquareTypeAdapter extends BaseAdapter {

	private Context context;
	private List<SquareTypeItem> items;

	public SquareTypeAdapter(Context context, List<SquareTypeItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they only identify an item while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareTypeViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.square_sel_view_item, null);
			holder = new SquareTypeViewHolder(this);
			holder.titleView = (TextView) rowView.findViewById(R.id.zone_title);
			holder.iconView = (ImageView) rowView.findViewById(R.id.zone_icon);
			holder.statusView = (TextView) rowView.findViewById(R.id.tip_icon);
			rowView.setTag(holder);
		} else {
			holder = (SquareTypeViewHolder) rowView.getTag();
		}
		// All three fields are rebound on every call, so a recycled row never keeps the previous
		// item's content; a null status shows empty text.
		holder.titleView.setText(items.get(position).title);
		holder.iconView.setImageResource(items.get(position).iconResId);
		holder.statusView.setText(items.get(position).status);
		return rowView;
	}
}
