/*
 * Turns drags on the speed dial into rotation: each move rotates the view by the angle change
 * since the last touch point.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.MotionEvent;
import android.view.View;

class SpeedTouchListener implements View.OnTouchListener {

	final IBeatSpeedView speedView;

	SpeedTouchListener(IBeatSpeedView speedView) {
		this.speedView = speedView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float xc = event.getX();
		float yc = event.getY();

		float len = (float) Math.sqrt((xc - speedView.centerX)
				* (xc - speedView.centerX) + (yc - speedView.centerY)
				* (yc - speedView.centerY));

		// Touches farther than 1.25 radii from the center end the drag; for radius 100, beyond
		// 125.
		if (len > 1.25 * speedView.radius) {
			speedView.pressed = false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				speedView.pressed = true;
				speedView.lastAngle = speedView.computeTouchAngle(xc, yc);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (speedView.pressed) {
					// angle keeps the previous point's angle, lastAngle the current one.
					speedView.angle = speedView.lastAngle;
					speedView.lastAngle = speedView.computeTouchAngle(xc, yc);
					speedView.rotateBy((float) (speedView.lastAngle - speedView.angle));
				}
				break;
			}
			// Up, cancel and any other action end the drag.
			default: {
				speedView.pressed = false;
				break;
			}
			}
		}

		return true;
	}
}
