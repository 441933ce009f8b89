package cn.cyroria.hdg.ui.activity.square;

/**
 * Resumes listening, then posts the shake request 250 ms later.
 */
class RefreshRunnable implements Runnable {
	final ShakeDetectListener owner;

	RefreshRunnable(final ShakeDetectListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.shakeListener.start();
		owner.activity.handler.postDelayed(owner.activity.resultRunnable, 250);
	}
}
