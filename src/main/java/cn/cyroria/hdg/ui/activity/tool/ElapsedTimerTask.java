/*
 * TimerTask that runs on the Timer's thread and hands each tick to the UI thread through
 * ElapsedTimeUpdater.
 */
package cn.cyroria.hdg.ui.activity.tool;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
	final RecorderActivity activity;
	
	ElapsedTimerTask(RecorderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new ElapsedTimeUpdater(this));
	}
}
