/*
 * Advances the activity's elapsed counter by 10 per tick, with -1 meaning not started so the first
 * tick sets 0, then posts TimeDisplayUpdater to the UI thread.
 */
package cn.cyroria.hdg.ui.activity.tool;

class ElapsedTimeUpdater implements Runnable {
	final ElapsedTimerTask timerTask;
	
	ElapsedTimeUpdater(ElapsedTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		if (timerTask.activity.currentIndex == -1) {
			timerTask.activity.currentIndex = 0;
		} else {
			timerTask.activity.currentIndex += 10;
		}
		timerTask.activity.runOnUiThread(new TimeDisplayUpdater(this));
	}
}
