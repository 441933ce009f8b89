/*
 * One-shot pre-draw hook that records the sliding panel's measured height for the slide
 * animations, then unregisters itself and returns true so the draw goes ahead.
 */
package cn.cyroria.hdg.ui.view;

import android.view.ViewTreeObserver;

class SquareTypeSelMeasureListener implements
		ViewTreeObserver.OnPreDrawListener {
	final SquareTypeSelView owner;

	SquareTypeSelMeasureListener(SquareTypeSelView view) {
		owner = view;
	}

	@Override
	public boolean onPreDraw() {
		owner.panelHeight = owner.slidingPanel.getMeasuredHeight();
		owner.slidingPanel.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
