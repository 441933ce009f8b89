/*
 * Sets the activity's loading flag before a draw pass and never clears it here; returning true
 * lets every draw proceed.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.ViewTreeObserver;

class TimeLinePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TimeLineActivity activity;

	TimeLinePreDrawListener(TimeLineActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.loading) {
			activity.loading = true;
		}
		return true;
	}
}
