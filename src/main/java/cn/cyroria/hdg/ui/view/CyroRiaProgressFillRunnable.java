/*
 * Animates a determinate progress view by stepping progress 0.5 toward targetValue every 10 ms,
 * redrawing each step and clearing animating once the target is reached; it does nothing while the
 * view is indeterminate.
 */
package cn.cyroria.hdg.ui.view;

class CyroRiaProgressFillRunnable implements Runnable {
	final CyroRiaProgressView view;

	CyroRiaProgressFillRunnable(CyroRiaProgressView progressView) {
		view = progressView;
	}

	@Override
	public void run() {
		if (view.indeterminate) {
			return;
		}
		if (view.progress < view.targetValue) {
			view.progress += 0.5;
		}
		// The clamp also pulls progress down: 80 with a target of 50 ends at 50 in a single run.
		if (view.progress >= view.targetValue) {
			view.progress = view.targetValue;
		}
		if (view.stopped) {
			view.setActiveColors();
		}
		view.invalidate();
		if (view.progress < view.targetValue) {
			view.postDelayed(this, 10L);
		} else {
			view.animating = false;
		}
	}
}
