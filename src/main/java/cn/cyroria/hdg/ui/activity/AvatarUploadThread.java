/*
 * Background thread that prepares an avatar upload. It reads the picked image from
 * activity.getAvatarUri() and decodes it to a Bitmap. It wraps the Bitmap in a PngAttachment with
 * user.getK() and queues an AvatarUploadRequest answered through activity.stringCallback. Progress
 * changes go through the start and fail tasks on the UI thread, since views may only be touched
 * there.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import cn.cyroria.hdg.request.AvatarUploadRequest;
import cn.cyroria.hdg.request.PngAttachment;
import cn.cyroria.hdg.util.RequestManager;

class AvatarUploadThread extends Thread {
	final MineInfoActivity activity;
	
	AvatarUploadThread(MineInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.runOnUiThread(new AvatarUploadStartTask(this));
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			InputStream inputStream = activity.getContentResolver().openInputStream(activity.getAvatarUri());
			Bitmap avatarBitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			PngAttachment attachment = new PngAttachment(avatarBitmap, activity.user.getK());
			AvatarUploadRequest request = new AvatarUploadRequest(attachment, activity.stringCallback);
			RequestManager.getInstance(activity).addRequest(request);
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new AvatarUploadFailTask(this));
		}
	}

}
