/*
 * Runnable that AvatarUploadThread posts to the UI thread when the upload setup throws; it hides
 * the activity's progress indicator.
 */
package cn.cyroria.hdg.ui.activity;

class AvatarUploadFailTask implements Runnable {
	final AvatarUploadThread uploadThread;

	AvatarUploadFailTask(AvatarUploadThread uploadThread) {
		this.uploadThread = uploadThread;
	}

	@Override
	public void run() {
		uploadThread.activity.dismissProgress();
	}

}
