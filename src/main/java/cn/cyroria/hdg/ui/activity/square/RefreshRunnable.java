package cn.cyroria.hdg.ui.activity.square;

/**
 * Reschedules itself, so update() repeats every 250 ms with no stop of its own.
 */
class RefreshRunnable implements Runnable {
	final ShakeDetectListener owner;

	RefreshRunnable(final ShakeDetectListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.shakeListener.update();
		owner.activity.handler.postDelayed(owner.activity.refreshRunnable, 250);
	}
}
