/*
 * Caches the post, action, header and guitar data views of one ZoneDoo row and adjusts them once,
 * at creation, for the owner's mode. Modes 2 and 5 hide the action bar, let the post text run to
 * any number of lines and push the second layout down by a top margin equal to the screen width;
 * other modes keep the layout as inflated.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooHeaderView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneGuitarDataView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneTieOperateView;
import cn.cyroria.hdg.util.ScreenUtil;

class ZoneDooViewHolder {
	final ZoneDooAdapter owner;

	final public ZoneDooView dooView;
	final public ZoneTieOperateView tieOperateView;
	final public ZoneDooHeaderView headerView;
	final public ZoneGuitarDataView guitarDataView;

	public ZoneDooViewHolder(ZoneDooAdapter owner, View view) {
		this.owner = owner;
		dooView = (ZoneDooView) view.findViewById(R.id.operate);
		tieOperateView = (ZoneTieOperateView) view
				.findViewById(R.id.operate_layout);
		headerView = (ZoneDooHeaderView) view.findViewById(R.id.header);
		guitarDataView = (ZoneGuitarDataView) view
				.findViewById(R.id.guitar_data);
		View layout = view.findViewById(R.id.second_layout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout
				.getLayoutParams();

		// Mode 2 shows praise in the header; mode 5 shows comments and also applies the compact
		// post layout.
		if (owner.mode == 2) {
			tieOperateView.setVisibility(View.GONE);
			headerView.showPraise();
			dooView.setUnlimitedLines();
			lp.topMargin = (int) (1.0f * ScreenUtil.getScreenWidth(owner.getActivity()));
		} else if (owner.mode == 5) {
			headerView.showComment();
			tieOperateView.setVisibility(View.GONE);
			dooView.applyCompactLayout();
			dooView.setUnlimitedLines();

			lp.topMargin = (int) (1.0f * ScreenUtil.getScreenWidth(owner
					.getActivity()));
		}

		// Lays out the second layout again so the margin change takes effect.
		layout.requestLayout();
	}

}
