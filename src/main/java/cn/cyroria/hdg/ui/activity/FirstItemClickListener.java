package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Click on the camera cell at position 0: the camera writes its photo to getCameraPhotoPath, and
 * the result comes back to ImageBrowserActivity under request code 100.
 */
class FirstItemClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;

	FirstItemClickListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(adapter.activity.getCameraPhotoPath())));
		adapter.activity.startActivityForResult(capture, 100);
	}
}
