/*
 * Runs 375 ms after a successful registration: it reports RESULT_OK, finishes the register screen,
 * starts MainTabActivity and clears registerRequest.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;
import android.content.Intent;

class RegisterFinishRunnable implements Runnable {

	final RegisterSuccessCallback owner;

	RegisterFinishRunnable(RegisterSuccessCallback a) {
		this.owner = a;
	}

	@Override
	public void run() {
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
		owner.activity.startActivity(new Intent(owner.activity, MainTabActivity.class));
		owner.activity.registerRequest = null;
	}
}
