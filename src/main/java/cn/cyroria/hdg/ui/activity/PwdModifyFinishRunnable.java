/*
 * Runs after a successful password change, posted with a delay by PwdModifySuccessCallback: it
 * reports RESULT_OK, closes the screen and clears modifyRequest.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;

class PwdModifyFinishRunnable implements Runnable {

	final PwdModifySuccessCallback owner;

	PwdModifyFinishRunnable(PwdModifySuccessCallback a) {
		this.owner = a;
	}

	@Override
	public void run() {
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
		owner.activity.modifyRequest = null;
	}
}
