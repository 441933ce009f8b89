/*
 * Handles the save dialog shown after recording. The primary button moves the temporary file to
 * the typed name plus ".mp3", refusing existing names and keeping the dialog open when the move
 * fails, then stores a new record and closes the activity. The secondary button discards nothing
 * on disk but resets the timer display and buttons to the start state.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;
import android.widget.Toast;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.view.InputEditButtonListener;

import java.io.File;

class SaveRecordingListener implements InputEditButtonListener {

	final RecorderActivity activity;
	
	SaveRecordingListener(RecorderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrimaryClick(View view) {
		String newReName = activity.renameDialog.getInputText();

		File newFile = new File(activity.recordDir.getAbsolutePath() + "/"
				+ newReName + ".mp3");
		if (newFile.exists()) {
			Toast.makeText(activity, "文件名已存在，请修改！", Toast.LENGTH_LONG).show();
		} else {
			if (!activity.tempFile.renameTo(newFile)) {
				Toast.makeText(activity, "保存失败，请修改文件名！", Toast.LENGTH_LONG).show();
				return;
			}

			activity.renameDialog.dismiss();

			RecordItem item = new RecordItem();
			// Integer division drops the remainder, so a counter of 12340 gives a duration of 12.
			item.setDuration(activity.currentIndex / 1000);
			item.setPath(newFile.getAbsolutePath());
			item.setName(newFile.getName());

			RecordItem.addRecord(activity, item);

			activity.finish();

		}

	}
	@Override
	public void onSecondaryClick(View view) {
		// -1 tells ElapsedTimeUpdater that the next tick starts again from 0.
		activity.currentIndex = -1;
		activity.timeText.setText("00:00:00");
		activity.statusText.setText("开始");
		activity.recordButton.setImageResource(R.drawable.record);
		activity.resetButton.setEnabled(false);
		activity.renameButton.setEnabled(false);
		activity.listButton.setEnabled(false);
		activity.moreButton.setEnabled(false);
		activity.renameDialog.dismiss();
	}
}
