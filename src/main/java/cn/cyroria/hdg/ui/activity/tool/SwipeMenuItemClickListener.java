/*
 * Handles swipe menu buttons by index: 0 opens a rename dialog prefilled with the name up to its
 * last dot, unless the adapter reports playback in progress, in which case only a toast is shown;
 * 1 deletes the recording. Deletion removes the item from the adapter, closes and stops playback
 * if it was the expanded row, deletes the file if present, removes it from the activity's records
 * and saves and refreshes the list.
 */
package cn.cyroria.hdg.ui.activity.tool;

import cn.cyroria.hdg.ui.view.InputEditDialog;

import com.baoyz.swipemenulistview.SwipeMenu;

import java.io.File;

class SwipeMenuItemClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {
	final RecorderListActivity activity;
	
	SwipeMenuItemClickListener(RecorderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		final RecordItem item = (RecordItem) activity.adapter
				.getItemAt(position);
		switch (index) {
		case 0:
			// A new dialog is built for each tap and stored on the activity, where
			// RenameDialogListener reads its input.
			activity.renameDialog = new InputEditDialog(activity);
			activity.renameDialog.setTitle("重命名");
			activity.renameDialog.setListener(new RenameDialogListener(this,item));
			activity.renameDialog.setNegativeText("取消");
			activity.renameDialog.setPositiveText("保存");
			activity.renameDialog.setCancelable(false);
			if (activity.adapter.isPlaying()) {
				activity.showToast("正在播放，请稍后重试");
			} else {
				activity.renameDialog.setInputText(item.getName().substring(0,
						item.getName().lastIndexOf(".")));
				activity.renameDialog.show();
			}

			break;
		case 1:
			activity.adapter.removeItem(item);
			// Checked against the position the item had before removal, which is the position the
			// adapter recorded when it was expanded.
			if (activity.adapter.getExpandedPosition() == position) {
				activity.adapter.setExpandedPosition(-1);
				activity.adapter.stopPlayback();
			}
			if (new File(item.getPath()).exists()) {
				new File(item.getPath()).delete();
			}
			activity.records.remove(item);
			RecordItem.saveRecords(activity, activity.records);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
