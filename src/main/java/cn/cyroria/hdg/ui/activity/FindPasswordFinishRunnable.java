/*
 * Closes the password-reset activity reached through the result listener, then clears that
 * activity's stored reset request.
 */
package cn.cyroria.hdg.ui.activity;

class FindPasswordFinishRunnable implements Runnable {
		final FindPasswordResultListener holder;

		FindPasswordFinishRunnable(FindPasswordResultListener holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			holder.findPasswordActivity.finish();
			holder.findPasswordActivity.resetRequest = null;
		}
	}
