/*
 * Timer task that hands each wave update to the wave view's UI thread via post.
 */
package cn.cyroria.hdg.ui.activity.tool;

import java.util.TimerTask;

class WaveTimerTask extends TimerTask {

	final TunerVoiceWaveView waveView;

	WaveTimerTask(TunerVoiceWaveView waveView) {
		this.waveView = waveView;
	}

	@Override
	public void run() {
		waveView.post(new WaveUpdateRunnable(this));
	}

}
