/*
 * Binds CyroRiaData rows into a recycled layout whose holder is cached in the view tag. Each row
 * shows the item's d value and its b timestamp as HH:mm, and shows the top and bottom line views
 * only on the first and last rows.
 */
package cn.cyroria.hdg.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.util.DateFormatUtil;

public class CyroRiaListAdapter extends BaseListAdapter<CyroRiaData> {

	public CyroRiaListAdapter(Activity activity) {
		super(activity);
	}

	private View inflateView(int position, View convertView, ViewGroup parent) {
		// Only a fresh view is inflated and given a holder; a recycled view already carries one in
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.page_statistics_cyroria_lv_item, null);
			CyroRiaViewHolder holder = new CyroRiaViewHolder(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateView(position, convertView, parent);
		try {
			CyroRiaViewHolder holder = (CyroRiaViewHolder) view.getTag();
			// Both lines are set on every bind because a recycled view keeps the visibility from
			// its previous row.
			if (position == 0) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else {
				holder.topLine.setVisibility(View.GONE);
			}
			
			if (position == getCount() - 1) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
			}

			CyroRiaData item = getItemAt(position);
			holder.valueView.setText(item.getD() + "");
			holder.timeView.setText(DateFormatUtil.formatDate(item.getB(), "HH:mm"));
		} catch (Exception e) {
			Log.e("GuitarDatalistAdapter", "DataSetChanged When getView");
		}
		return view;
	}
}
