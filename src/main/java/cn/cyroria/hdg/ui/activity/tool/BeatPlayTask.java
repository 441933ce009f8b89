/*
 * Runs the metronome off the UI thread: construction builds a fresh handler and audio engine,
 * doInBackground configures and loops the engine, and release stops the engine and drops it.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.AsyncTask;

class BeatPlayTask extends AsyncTask<Void, Void, String> {
	final BeatToolActivity activity;
	AudioPlayer engine;

	BeatPlayTask(BeatToolActivity activity) {
		this.activity = activity;
		this.activity.handler = this.activity.createHandler();

		engine = new AudioPlayer(this.activity, this.activity.handler);
	}

	@Override
	protected String doInBackground(Void... ps) {
		return process(ps);
	}

	protected String process(Void... ps) {
		// Loop count is read from the activity's beats per bar when the task executes.
		engine.setLoopCount(this.activity.beatsPerBar);
		engine.setOffset(4);
		engine.setBpm(this.activity.bpm);
		engine.playLoop();
		return null;
	}

	public void release() {
		if (engine != null) {
			engine.stop();
		}
		engine = null;
	}

	public void start(short bpm) {
		engine.setBpm(bpm);
		engine.prepare();
	}

	public void setTempo(short beatsPerBar) {
		if (engine != null)
			engine.setLoopCount(beatsPerBar);
	}

	public boolean isRunning() {
		return engine.isRunning();
	}
}
