/*
 * Finishes the share activity with -1 for both transitions; ShareClickListener posts it after the
 * slide-out.
 */
package cn.cyroria.hdg.ui.activity.square;

class FinishActivityRunnable implements Runnable {
	final ShareClickListener owner;

	FinishActivityRunnable(final ShareClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.finish();
		owner.activity.overridePendingTransition(-1, -1);
	}
}
