/*
 * Collapses a ZoneDoo row by following an integer height animation, then removes the item from the
 * adapter once the height reaches 0.
 */
package cn.cyroria.hdg.adapter;

import android.animation.ValueAnimator;
import android.view.View;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;

class ZoneDooExpandListener implements ValueAnimator.AnimatorUpdateListener {
	final ZoneDooAdapter owner;

	private final ZoneDooItem item;
	private final boolean expanded;
	private final View view;

	ZoneDooExpandListener(ZoneDooAdapter owner, ZoneDooItem item,
			boolean expanded, View view) {
		this.owner = owner;
		this.item = item;
		this.expanded = expanded;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if ((Integer) animation.getAnimatedValue() == 0) {
			// At 0 the item leaves the adapter, and with expanded set, other screens are told
			// through ZoneDooFragment's delete broadcast.
			owner.remove(item);
			if (expanded) {
				ZoneDooFragment.broadcastDeleteItem(owner.getActivity(), item);
			}
			view.setVisibility(View.VISIBLE);
			// Height -2 is WRAP_CONTENT; restoring it and the visibility keeps the reusable row
			// view from staying collapsed.
			view.getLayoutParams().height = -2;
		} else {
			view.getLayoutParams().height = (Integer) animation
					.getAnimatedValue();
			view.requestLayout();
		}
	}
}
