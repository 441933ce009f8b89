/*
 * Handles the rename dialog for an existing recording: the typed name plus ".mp3" in recordDir
 * must not already exist, then the file is renamed on disk. Only after a successful rename does it
 * close the dialog, update the item's name and path, save the record list and refresh the adapter;
 * a failed rename leaves the dialog open.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;
import android.widget.Toast;

import cn.cyroria.hdg.ui.view.InputEditButtonListener;

import java.io.File;

class RenameDialogListener implements InputEditButtonListener {
	final SwipeMenuItemClickListener parent;
	private final RecordItem item;

	RenameDialogListener(SwipeMenuItemClickListener parent, RecordItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onPrimaryClick(View view) {
		String newReName = parent.activity.renameDialog.getInputText();

		File newFile = new File(parent.activity.recordDir.getAbsolutePath()
				+ "/" + newReName + ".mp3");
		if (newFile.exists()) {
			Toast.makeText(parent.activity, "文件名已存在，请修改！", Toast.LENGTH_LONG)
					.show();
		} else {
			File file = new File(item.getPath());
			if (!file.renameTo(newFile)) {
				Toast.makeText(parent.activity, "重命名失败！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			parent.activity.renameDialog.dismiss();
			item.setName(newFile.getName());
			item.setPath(newFile.getAbsolutePath());
			// Saved after the item fields change, so the stored list matches the new path.
			RecordItem.saveRecords(parent.activity, parent.activity.records);
			parent.activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSecondaryClick(View v) {
		parent.activity.renameDialog.dismiss();
	}
}
