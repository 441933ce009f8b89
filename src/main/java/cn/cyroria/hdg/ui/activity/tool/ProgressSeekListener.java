/*
 * Links a recording row's seek bar to its position text and the playback controller: each change
 * updates the elapsed-time label, and releasing the thumb seeks playback.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.widget.SeekBar;

import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.LogUtil;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final RecordItemAdapter adapter;
	private final RecordItem r;
	private final RecordViewHolder vh;

	ProgressSeekListener(RecordItemAdapter adapter, RecordItem r,
			RecordViewHolder vh) {
		this.adapter = adapter;
		this.r = r;
		this.vh = vh;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		LogUtil.debug(progress + "");
		// Duration × 10 × progress matches the release seek: progress 50 of duration 10 gives
		// 5000.
		vh.positionText.setText(DateFormatUtil
				.formatElapsed((long) (r.getDuration() * 10 * progress)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		adapter.playbackController.seekTo((int)(seekBar.getProgress() / 100f * r.getDuration() * 1000));
	}
}
