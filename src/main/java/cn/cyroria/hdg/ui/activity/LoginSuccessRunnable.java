/*
 * Runs 375 ms after a successful login: returns -1 (RESULT_OK), finishes LoginActivity, opens
 * MainTabActivity and clears loginRequest; finish only schedules closing, so the later
 * startActivity still runs.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;

class LoginSuccessRunnable implements Runnable {
	final LoginResponseListener listener;

	LoginSuccessRunnable(LoginResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.setResult(-1);
		listener.activity.finish();
		listener.activity.startActivity(new Intent(
				listener.activity,
				MainTabActivity.class));
		listener.activity.loginRequest = null;
	}
}
