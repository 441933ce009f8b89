/*
 * Forwards each detected pitch to the tuner's UI thread, where PitchUpdateRunnable updates the
 * display.
 */
package cn.cyroria.hdg.ui.activity.tool;

class PitchListener implements PitchCallback {
	final TunerActivity activity;

	PitchListener(TunerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPitchDetected(AudioDetector pitch) {
		activity.runOnUiThread(new PitchUpdateRunnable(this, pitch));
	}
}
