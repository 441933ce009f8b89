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
		// beat_decrease lowers bpm by one and any other view raises it, then the display refreshes.
		if (view.getId() == R.id.beat_decrease) {
			thread.listener.activity.bpm--;
		} else {
			thread.listener.activity.bpm++;
		}

		thread.listener.activity.updateBpm(true);
	}
}
