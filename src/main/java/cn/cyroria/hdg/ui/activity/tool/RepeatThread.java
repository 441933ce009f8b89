/*
 * Background loop that, while its listener reports a touch and the view is enabled, posts one
 * tempo step to the UI thread every 150 ms.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

class RepeatThread extends Thread {
	final RepeatTouchListener listener;
	private final View view;

	RepeatThread(RepeatTouchListener listener, View v) {
		this.listener = listener;
		this.view = v;
	}

	@Override
	public void run() {
		super.run();

		while (listener.touching && view.isEnabled()) {
			listener.activity.runOnUiThread(new BeatStepRunnable(this,
					this.view));
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
