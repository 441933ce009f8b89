/*
 * Carries out the beat tool's callbacks on its activity: reset swaps in a fresh play task and
 * clears the beat highlights, setBeat stores the tempo, and start runs the current task.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.AsyncTask;
import android.os.Build;

class BeatActivityCallback implements BeatCallback {

	final BeatToolActivity activity;

	BeatActivityCallback(BeatToolActivity beatToolActivity) {
		this.activity = beatToolActivity;
	}

	public void reset() {
		activity.metronome.release();
		// The new task also installs a new handler, so beats the old task still reports are
		// dropped.
		activity.metronome = new BeatPlayTask(activity);

		Runtime.getRuntime().gc();

		try {
			activity.beatOneView.setActivated(false);
			activity.beatTwoView.setActivated(false);
			activity.beatThreeView.setActivated(false);
			activity.beatFourView.setActivated(false);
		} catch (Exception e) {
		} finally {
			activity.selectedBeat = -1;
		}
	}

	@Override
	public void setBeat(int bpm) {
		activity.bpm = (short) bpm;
		activity.updateBpm(false);
	}

	@Override
	public void start() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			activity.metronome.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		else {
			activity.metronome.execute((Void[]) new Void[0]);
		}
	}
}
