/*
 * Handles a tap on an image cell: with maxCount 1 it returns the tapped path at once, otherwise it
 * toggles the path in the adapter's selection and redraws the grid.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;

class ImageItemClickListener implements View.OnClickListener{
	private final ImageItem image;
	final ImageGridAdapter adapter;
	ImageItemClickListener(ImageGridAdapter adapter,
			ImageItem item){
		this.adapter = adapter;
		image = item;
	}

	@Override
	public void onClick(View v) {
		// The path joins any current selection, goes back under IMAGE_PATHS with RESULT_OK, and
		// the activity finishes.
		if (adapter.activity.maxCount == 1) {
			adapter.selectedPaths.add(image.path);
			Intent data = new Intent();
			data.putExtra("IMAGE_PATHS",
					(Serializable) adapter.activity.imageAdapter
							.getSelectedPaths());
			adapter.activity.setResult(Activity.RESULT_OK, data);
			adapter.activity.finish();
		} else {
			if (adapter.selectedPaths.contains(image.path)) {
				adapter.selectedPaths.remove(image.path);
			} else {
				// At the cap, e.g. 9 selected with maxCount 9, a toast is shown instead.
				if (adapter.selectedPaths.size() < adapter.activity.maxCount) {
					adapter.selectedPaths.add(image.path);
				} else {
					Toast.makeText(adapter.activity,
							"最多可选取" + adapter.activity.maxCount + "张图片",
							Toast.LENGTH_SHORT).show();
				}

			}
			adapter.notifyDataSetChanged();
		}	
	}
}
