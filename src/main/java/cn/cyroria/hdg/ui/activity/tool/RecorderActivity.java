/*
 * Records audio into a temporary MP3 file, starting as soon as the screen opens, and lets the user
 * pause, resume, reset, or stop and name the recording. A single toggle button moves through
 * start, pause and resume according to the recorder's own state. While recording is active, a
 * Timer runs an ElapsedTimerTask every 10 ms. Reset stops the recorder and deletes the temporary
 * file; rename stops it and shows a reused InputEditDialog whose SaveRecordingListener handles the
 * save and delete buttons. The recorder is paused in onPause and stopped in onDestroy.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.view.InputEditDialog;
import cn.cyroria.hdg.util.ClickGuard;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * 录音机Activity
 */
public class RecorderActivity extends BaseSwipeActivity {
	View resetButton;
	View renameButton;
	TextView timeText;
	ImageView recordButton;
	TextView statusText;
	ImageView listButton;
	ImageView moreButton;
	private Timer timer;

	com.czt.mp3recorder.MP3Recorder recorder;
	/**
	 * Built from the external storage root when the activity object is created; onCreate creates
	 * the directory if it is missing.
	 */
	File recordDir = new File(
			Environment.getExternalStorageDirectory() + "/CyroRia/Rec");
	/**
	 * All recording on this screen targets this one file; the recorder is constructed with it in
	 * onCreate.
	 */
	File tempFile = new File(recordDir.getAbsolutePath() + "/tmp.rec");

	int currentIndex = -1;

	InputEditDialog renameDialog;

	/**
	 * A recording that is still running is stopped before start is called again. If start throws
	 * IOException, the method returns before touching the labels or the timer, so the screen keeps
	 * its previous state.
	 */
	private void startRecording() {
		if (recorder.isRecording()) {
			recorder.stop();
		}

		try {
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		statusText.setText("暂停");
		recordButton.setImageResource(R.drawable.btn_record_pause);
		// Cancelling the old timer first keeps only one timer running the elapsed-time task.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// With zero delay and a 10 ms period, the task runs at once and then every 10 ms until
		// cancelled.
		timer.scheduleAtFixedRate(new ElapsedTimerTask(this), 0, 10);
	}

	/**
	 * The timer is only cancelled here, not replaced, which is why resumeRecording creates a new
	 * one.
	 */
	private void pauseRecording() {
		recorder.pause();
		statusText.setText("继续");
		recordButton.setImageResource(R.drawable.btn_record_play);
		if (timer != null)
			timer.cancel();
	}

	private void resumeRecording() {
		recorder.resume();
		statusText.setText("暂停");
		recordButton.setImageResource(R.drawable.btn_record_pause);

		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new ElapsedTimerTask(this), 0, 10);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The temp file is deleted only when recorder.isRecording() is true.
		if (recorder.isRecording()) {
			recorder.stop();
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any click that ClickGuard.isFastDoubleClick reports is ignored, for every button.
		if(ClickGuard.isFastDoubleClick()) return;
		switch (v.getId()) {
		case R.id.btn_record_reset:
			if (timer != null)
				timer.cancel();
			timer = null;
			if (recorder != null)
				recorder.stop();
			if (tempFile.exists()) {
				tempFile.delete();
			}
			// Reset puts the screen back to idle: the time reads 00:00:00, the status label shows
			// "开始", and the secondary buttons stay disabled until the toggle starts a new
			// recording.
			currentIndex = -1;
			timeText.setText("00:00:00");
			statusText.setText("开始");
			recordButton.setImageResource(R.drawable.btn_record_play);

			resetButton.setEnabled(false);
			renameButton.setEnabled(false);
			listButton.setEnabled(false);
			moreButton.setEnabled(false);
			break;
		case R.id.btn_rename:
			if (timer != null)
				timer.cancel();
			timer = null;
			recorder.stop();

			// The dialog is built on first use and reused afterwards; it is set as not cancelable.
			if (renameDialog == null) {
				renameDialog = new InputEditDialog(this);
				renameDialog.setTitle("重命名");
				renameDialog.setListener(new SaveRecordingListener(this));
				renameDialog.setNegativeText("删除");
				renameDialog.setPositiveText("保存");
				renameDialog.setCancelable(false);
			}

			List<RecordItem> records = RecordItem.loadRecords(this);
			// The suggested name counts the stored records: with 2 saved it proposes "我的录音(2)",
			// and with none or a null list it proposes plain "我的录音".
			if (records != null && records.size() > 0) {
				renameDialog.setInputText("我的录音(" + (records.size()) + ")");
			} else {
				renameDialog.setInputText("我的录音");
			}
			renameDialog.show();
			break;
		case R.id.btn_record_toggle:
			// Not recording means a fresh start, which also enables the other buttons; a paused
			// recorder resumes; an active one pauses.
			if (!recorder.isRecording()) {
				resetButton.setEnabled(true);
				renameButton.setEnabled(true);
				listButton.setEnabled(true);
				moreButton.setEnabled(true);
				startRecording();
			} else if (recorder.isPaused()) {
				resumeRecording();
			} else {
				pauseRecording();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_activity);

		if(!recordDir.exists()) {
			recordDir.mkdirs();
		}
		
		setTitle("录音机");
		initBackButton(true);
		findViewById(R.id.toolbar).setVisibility(View.GONE);
		resetButton = findViewById(R.id.btn_record_reset);
		renameButton = findViewById(R.id.btn_rename);
		renameButton.setOnClickListener(this);
		findViewById(R.id.btn_record_toggle).setOnClickListener(this);
		resetButton.setOnClickListener(this);

		timeText = (TextView) findViewById(R.id.text_record_time);
		recordButton = (ImageView) findViewById(R.id.toggle);
		statusText = (TextView) findViewById(R.id.text_record_status);

		listButton = (ImageView) findViewById(R.id.btn_list);
		moreButton = (ImageView) findViewById(R.id.btn_more);

		// Recording starts right after the recorder is created, so opening the screen begins
		// writing to tempFile.
		recorder = new com.czt.mp3recorder.MP3Recorder(tempFile);
		startRecording();
		findViewById(R.id.layout_cancel).setOnClickListener(
				new CancelClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop() is called before the reference is cleared, and the timer and dialog are released
		// too.
		recorder.stop();
		recorder = null;
		if (timer != null)
			timer.cancel();
		if (renameDialog != null) {
			renameDialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Runs on every pause of the activity, whether or not a recording is active.
		pauseRecording();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
