/*
 * Sizes the chord view and builds the categories on the first pre-draw, once the container has
 * been measured.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.ViewTreeObserver;

class ChordLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final ChordToolActivity activity;

	ChordLayoutListener(ChordToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// sharpMode acts as a run-once flag; later passes only return true.
		if (!this.activity.sharpMode) {
			this.activity.sharpMode = true;

			this.activity.chordView.setSize(Math.min(
					this.activity.chordContainer.getMeasuredWidth(),
					this.activity.chordContainer.getMeasuredHeight()));

			activity.buildCategories();
		}

		return true;
	}
}
