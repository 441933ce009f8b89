/*
 * Turns a choice from a photo-source picker into an activity launch from MineInfoActivity. Type 0
 * starts the camera under request code 100, and type 1 opens the gallery picker under request code
 * 101. Any other type does nothing.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;

import cn.cyroria.hdg.ui.view.PhotoTypeListener;

class AvatarSourceListener implements PhotoTypeListener {
	private final MineInfoActivity activity;
	
	AvatarSourceListener(MineInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeSelected(int type) {
		switch (type) {
		case 0:
			Intent capture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra("orientation", 0);
			// EXTRA_OUTPUT tells the camera app to write the full image to the activity's capture
			// URI rather than return it in the result intent.
			capture.putExtra(MediaStore.EXTRA_OUTPUT, 
					activity.getCaptureUri());
			activity.startActivityForResult(capture,
					100);
			break;
		case 1:
			Intent album = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(album,
					101);
			break;
		}
	}
}
