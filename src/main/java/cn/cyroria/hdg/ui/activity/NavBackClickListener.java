package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class NavBackClickListener implements View.OnClickListener {
	final BaseSwipeActivity activity;

	NavBackClickListener(BaseSwipeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignored while locked. The click is recorded first, and beforeBackPressed runs before
		// finish.
		if (!ClickGuard.isLocked()) {
			ClickGuard.recordClick(activity, v);
			activity.beforeBackPressed();
			activity.finish();
		}
	}
}
