package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

import cn.cyroria.hdg.R;

class BeatStepRunnable implements Runnable {
	final RepeatThread thread;
	private final View view;

	BeatStepRunnable(RepeatThread thread, View v) {
		this.thread = thread;
		this.view = v;
	}

	@Override
	public void run() {
		// bL lowers bpm by one and any other view raises it, then the display refreshes.
		if (view.getId() == R.id.bL) {
			thread.listener.activity.bpm--;
		} else {
			thread.listener.activity.bpm++;
		}

		thread.listener.activity.updateBpm(true);
	}
}
