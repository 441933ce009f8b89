/*
 * Slides the share bottomBar up from one bar-height below its place the first time it is about to
 * draw, with a 575 ms overshooting animation delayed by 125 ms.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;

class ShareSlideInListener implements ViewTreeObserver.OnPreDrawListener {

	final ShareActivity activity;

	ShareSlideInListener(ShareActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onPreDraw() {
		// The sharing flag records that the animation has started, so later pre-draw passes do
		// nothing; returning true always lets drawing go on.
		if (!activity.sharing) {
			activity.counter = activity.bottomBar.getHeight();
			activity.sharing = true;
			activity.bottomBar.setTranslationY(activity.counter);
			ObjectAnimator anim = ObjectAnimator.ofFloat(activity.bottomBar, "translationY", activity.counter, 0);
			anim.setInterpolator(new AnticipateOvershootInterpolator());
			anim.setDuration(575);
			anim.setStartDelay(125);
			anim.start();
		}
		return true;
	}

}
