/*
 * Shows a short toast for a string resource. It first cancels the toast held in the static
 * BaseSwipeActivity.toast, so the new toast replaces the last one shown through that field instead
 * of queueing behind it.
 */
package cn.cyroria.hdg.ui.activity;

import android.widget.Toast;

class ResourceToastRunnable implements Runnable {

	final BaseSwipeActivity activity;

	private final int messageRes;

	ResourceToastRunnable(BaseSwipeActivity a, int i) {
		this.activity = a;
		this.messageRes = i;
	}

	@Override
	public void run() {
		if (BaseSwipeActivity.toast != null) {
			BaseSwipeActivity.toast.cancel();
			BaseSwipeActivity.toast = null;
		}
		BaseSwipeActivity.toast = Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT);
		BaseSwipeActivity.toast.show();
	}
}
