/*
 * Timer task that moves the tuner needle one unit per run toward its target angle, then asks for a
 * redraw from the timer thread.
 */
package cn.cyroria.hdg.ui.activity.tool;

import java.util.TimerTask;

// 表盘动画
class MeterAnimationTask extends TimerTask {
	final TunerMeterView meterView;

	MeterAnimationTask(TunerMeterView meterView) {
		this.meterView = meterView;
	}

	@Override
	public void run() {
		if (this.meterView.targetAngle > this.meterView.needleAngle) {
			this.meterView.needleAngle += 1;
			// Clamping stops overshoot; at equal angles the else branch steps down, then clamps
			// back.
			if (this.meterView.needleAngle > this.meterView.targetAngle)
				this.meterView.needleAngle = this.meterView.targetAngle;
		} else {
			this.meterView.needleAngle -= 1;
			if (this.meterView.needleAngle < this.meterView.targetAngle)
				this.meterView.needleAngle = this.meterView.targetAngle;
		}

		this.meterView.postInvalidate();
	}
}
