/*
 * On the share container's first pre-draw, stores its measured height for ShareClickListener's
 * slide-out. It then slides the container up from that offset to 0 over 225 ms.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

class SlideInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SquareShareActivity activity;

	SlideInPreDrawListener(final SquareShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.containerHeight = activity.shareContainer.getHeight();
		// 移动至底部
		activity.shareContainer.setTranslationY(activity.containerHeight);

		// 开始动画
		long duration = (long) (250 * 0.9);

		ObjectAnimator.ofFloat(activity.shareContainer, "translationY", activity.containerHeight, 0).setDuration(duration).start();

		// The listener runs once; returning false cancels this frame, so nothing is drawn before
		// the offset applies.
		activity.shareContainer.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
