/*
 * Finishes the given share activity, passing -1 for both the enter and exit transition animations.
 */
package cn.cyroria.hdg.ui.activity.square;

class FinishRunnable implements Runnable {
	final SquareShareActivity activity;

	FinishRunnable(final SquareShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		activity.overridePendingTransition(-1, -1);
	}
}
