/*
 * Sets the tuner view's start and end positions once, on the first pre-draw, when the widths have
 * been measured.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.ViewTreeObserver;

class TunerAdjustPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ITunerAdjustView tunerAdjustView;

	TunerAdjustPreDrawListener(ITunerAdjustView tunerAdjustView) {
		this.tunerAdjustView = tunerAdjustView;
	}

	@Override
	public boolean onPreDraw() {
		if (!tunerAdjustView.ready) {
			tunerAdjustView.ready = true;
			// Example: view width 600 and indicator width 60 give startY 60, startX 270 (indicator
			// centred) and lastY 100 (one sixth of the width).
			int viewWidth = tunerAdjustView.getMeasuredWidth();

			tunerAdjustView.startY = tunerAdjustView.indicator.getMeasuredWidth();
			tunerAdjustView.startX = (viewWidth / 2 - tunerAdjustView.startY / 2);
			tunerAdjustView.lastY = ((int) (2.0D * (viewWidth / 12.0D)));
		}
		return true;
	}
}
