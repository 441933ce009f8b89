/*
 * Runs on the UI thread for each tick: once the counter passes 600000 it presses the rename button
 * to end the recording, then shows the counter formatted with tenths.
 */
package cn.cyroria.hdg.ui.activity.tool;

import cn.cyroria.hdg.util.DateFormatUtil;

class TimeDisplayUpdater implements Runnable {
	final ElapsedTimeUpdater elapsedUpdater;
	
	TimeDisplayUpdater(ElapsedTimeUpdater elapsedUpdater) {
		this.elapsedUpdater = elapsedUpdater;
	}

	@Override
	public void run() {
		// 达到时长上限时自动点击
		if (elapsedUpdater.timerTask.activity.currentIndex > 600000) {
			elapsedUpdater.timerTask.activity.renameButton.performClick();
		}
		elapsedUpdater.timerTask.activity.timeText.setText(DateFormatUtil
				.formatElapsedWithTenths(elapsedUpdater.timerTask.activity.currentIndex));
	}
}
