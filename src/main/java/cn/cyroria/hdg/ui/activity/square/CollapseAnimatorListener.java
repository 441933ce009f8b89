/*
 * Drives a row's collapse animation: each int frame value becomes the view's height, until the
 * value reaches exactly 0. At 0 the item is removed from the adapter and the view is made visible
 * again at wrap-content height.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.bean.ZoneDooItem;

class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final ZoneDooReplyListActivity activity;
	private final ZoneDooItem item;
	private final View view;

	CollapseAnimatorListener(final ZoneDooReplyListActivity activity, final ZoneDooItem item, final View view) {
		this.activity = activity;
		this.item = item;
		this.view = view;
	}

	public void onAnimationUpdate(final ValueAnimator animator) {
		if ((Integer) animator.getAnimatedValue() == 0) {
			activity.adapter.removeItem(item);
			view.setVisibility(View.VISIBLE);
			// The view is restored because list rows may be reused for another item.
			view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			view.getLayoutParams().height = (Integer) animator.getAnimatedValue();
			view.requestLayout();
		}
	}
}
