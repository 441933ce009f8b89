/*
 * Drives the indeterminate sweep of the progress view: each 10 ms tick adds 0.5 to
 * indeterminateProgress and redraws, and each time the value passes 100 it wraps to 0 and checks
 * for pending modes. Starting from 0, the 201st tick reaches 100.5, so one sweep takes about two
 * seconds.
 */
package cn.cyroria.hdg.ui.view;

class CyroRiaProgressTickRunnable implements Runnable {
	final CyroRiaProgressView view;

	CyroRiaProgressTickRunnable(CyroRiaProgressView progressView) {
		view = progressView;
	}

	@Override
	public void run() {
		if (view.indeterminate) {
			view.indeterminateProgress += 0.5;
			if (view.indeterminateProgress > 100F) {
				view.indeterminateProgress = 0.0F;
				// At a wrap, a pending blink, start or pause ends the indeterminate loop: blinking
				// and animating hand off to their runnables, and pausing repaints the arc, knob
				// and ring in one fixed colour.
				if (view.blinking) {
					view.removeCallbacks(view.blinkRunnable);
					view.post(view.blinkRunnable);
					view.indeterminate = false;
				}
				if (view.animating) {
					view.removeCallbacks(view.startRunnable);
					view.post(view.startRunnable);
					view.indeterminate = false;
				}
				if (view.paused) {
					view.arcPaint.setColor(0xffc0c0c0);
					view.knobPaint.setColor(0xffc0c0c0);
					view.ringPaint.setColor(0xffc0c0c0);
					view.indeterminate = false;
					view.invalidate();
				}
				// Returning here, instead of reposting, is what stops the tick loop.
				if (!view.indeterminate) {
					return;
				}
			}
			view.invalidate();
			view.postDelayed(this, 10L);
		}
	}
}
