/*
 * Closes the share screen without sharing, using the same fade_out exit transition that
 * ShareClickListener uses after a share.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

class ShareCloseListener implements View.OnClickListener {

	final ShareActivity activity;

	ShareCloseListener(ShareActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(-1, android.R.anim.fade_out);
	}
}
