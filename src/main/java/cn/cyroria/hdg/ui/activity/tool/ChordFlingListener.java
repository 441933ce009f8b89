package cn.cyroria.hdg.ui.activity.tool;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal flings on the chord view into calls on its listener.
 */
class ChordFlingListener extends GestureDetector.SimpleOnGestureListener {

	final IChordView chordView;

	ChordFlingListener(IChordView chordView) {
		this.chordView = chordView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		int sE = (int) (e2.getX() - e1.getX());
		boolean r = false;

		// Needs travel over a third of the view size (over 100 for size 300) and more horizontal
		// than vertical speed.
		if ((Math.abs(sE) > (chordView.size / 3.0f))
				&& Math.abs(vX) > Math.abs(vY)) {
			// Rightward velocity calls onAnimationStart, leftward calls onAnimationEnd.
			if (vX > 0) {
				if (chordView.listener != null) {
					chordView.listener.onAnimationStart();
				}
			} else {
				if (chordView.listener != null) {
					chordView.listener.onAnimationEnd();
				}
			}

			r = true;
		}

		return r;
	}
}
