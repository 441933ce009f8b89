/*
 * Runnable that AvatarUploadThread posts to the UI thread before decoding starts; it shows the
 * activity's progress indicator.
 */
package cn.cyroria.hdg.ui.activity;

class AvatarUploadStartTask implements Runnable {
	final AvatarUploadThread uploadThread;

	AvatarUploadStartTask(AvatarUploadThread uploadThread) {
		this.uploadThread = uploadThread;
	}

	@Override
	public void run() {
		uploadThread.activity.showProgress();
	}

}
