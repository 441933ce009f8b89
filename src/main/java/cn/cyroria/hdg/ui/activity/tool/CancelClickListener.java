/*
 * Handles cancel: if the activity's recorder is still recording it is stopped and the temporary
 * file deleted; the activity closes in every case.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final RecorderActivity activity;
	
	CancelClickListener(RecorderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.recorder.isRecording()) {
			activity.recorder.stop();
			
			if (activity.tempFile.exists()) {
				activity.tempFile.delete();
			}
		}
		
		activity.finish();
	}
}
