/*
 * Clears the first beat view's highlight after a delay, but only while that view is still
 * selected.
 */
package cn.cyroria.hdg.ui.activity.tool;

class ResetActivatedRunnable implements Runnable {


	final BeatHandler handler;

	ResetActivatedRunnable(BeatHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.activity.beatOneView.isSelected()) {
			handler.activity.beatOneView.setActivated(false);
		}

	}
}
