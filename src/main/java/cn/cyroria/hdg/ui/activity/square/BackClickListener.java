/*
 * Sends a click to SquareShareActivity.onBackPressed, so the view acts like the system Back key.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SquareShareActivity activity;

	BackClickListener(final SquareShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.onBackPressed();
	}
}
