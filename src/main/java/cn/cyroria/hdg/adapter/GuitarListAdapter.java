/*
 * Lists GuitarItem rows, optionally turning position 0 into a header row, and routes clicks to a
 * GuitarActionListener through GuitarItemClickListener and GuitarHeaderClickListener.
 */
package cn.cyroria.hdg.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.GuitarItem;

import java.util.ArrayList;
import java.util.List;

public class GuitarListAdapter extends BaseListAdapter<GuitarItem> {

	/**
	 * Package-private so the click listener classes can read it when a click happens.
	 */
	GuitarActionListener listener;
	private boolean showHeader = true;
	/**
	 * Positions that have already been animated; it is never cleared, so replacing the items does
	 * not replay the animation for positions seen before.
	 */
	private List<Integer> animatedPositions = new ArrayList<Integer>();

	public GuitarListAdapter(Activity activity) {
		super(activity);
	}

	private View inflateView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.connect_guitar_item, null);
			convertView.setTag(new GuitarViewHolder(convertView));
		}
		return convertView;
	}

	public void setListener(GuitarActionListener listener) {
		this.listener = listener;
	}

	public void setShowHeader(boolean show) {
		this.showHeader = show;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateView(position, convertView, parent);
		try {
			GuitarViewHolder holder = (GuitarViewHolder) view.getTag();

			GuitarItem item = getItemAt(position);
			// Shows the trimmed name joined to the guid, so name "Strat " with guid A1 gives
			// "Strat_A1"; a null name throws and is caught below.
			holder.nameView.setText(item.getName().trim() + "_" + item.getGuid());
			holder.itemLayout.setOnClickListener(new GuitarItemClickListener(this, position));
			// Both layouts are reset on every bind, since a recycled header view would otherwise
			// stay in header mode.
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.headerLayout.setVisibility(View.GONE);

			// With the header on, item 0 is still bound but hidden, so the first item in the list
			// is not shown as a row.
			if (showHeader && position == 0) {
				holder.itemLayout.setVisibility(View.GONE);
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.headerLayout.setOnClickListener(new GuitarHeaderClickListener(this));
			}
			
			// animate each position only the first time it is shown
			if (!animatedPositions.contains(position)) {
				animatedPositions.add(position);
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.list_item_anim);
				view.setAnimation(anim);
			}
			
		} catch (Exception e) {
			Log.e("GuitarDatalistAdapter", "DataSetChanged When getView");
		}
		return view;
	}
}
