/*
 * Repeats a tempo step while a button is held, sharing the touching flag with the threads it
 * starts.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.MotionEvent;
import android.view.View;

import cn.cyroria.hdg.util.LogUtil;

class RepeatTouchListener implements View.OnTouchListener {
	final BeatToolActivity activity;
	boolean touching;

	RepeatTouchListener(BeatToolActivity activity) {
		this.activity = activity;
		this.touching = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Each press starts a RepeatThread, which repeats while touching stays true. ACTION_UP
		// or ACTION_CANCEL clears it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
			// Pressed state is set by hand because the view's own touch handling is skipped.
			v.setPressed(true);

			RepeatThread repeatThread = new RepeatThread(this, v);
			repeatThread.start();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setPressed(false);
			touching = false;
		}

		LogUtil.debug(event.getAction() + "");
		// Returning true consumes every event, so the view handles no click of its own.
		return true;
	}
}
