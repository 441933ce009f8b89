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
		// Ignored on a fast repeat tap. The keyboard is hidden first, and beforeBackPressed runs
		// before finish.
		if (!ClickGuard.isFastDoubleClick()) {
			ClickGuard.hideSoftInput(activity, v);
			activity.beforeBackPressed();
			activity.finish();
		}
	}
}
