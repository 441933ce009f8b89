/*
 * Sets each left and right bar pair of the wave view to eight times its recorded height, then
 * requests layout.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;
import android.widget.LinearLayout;

class WaveUpdateRunnable implements Runnable {
	final WaveTimerTask task;

	WaveUpdateRunnable(WaveTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		for (int i = 0; i < task.waveView.barCount; i++) {
			float h = task.waveView.barHeights.get(i);
			View leftBar = task.waveView.leftBars.get(i);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftBar
					.getLayoutParams();
			// A height value of 5 gives 40 pixels; both bars of a pair always match.
			layoutParams.height = (int) (h * 8);
			leftBar.requestLayout();

			View rightBar = task.waveView.rightBars.get(i);
			layoutParams = (LinearLayout.LayoutParams) rightBar
					.getLayoutParams();
			layoutParams.height = (int) (h * 8);
			rightBar.requestLayout();
		}
	}

}
