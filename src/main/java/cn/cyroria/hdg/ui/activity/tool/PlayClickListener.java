/*
 * Toggles playback for one recording row: stops the shared controller if busy, otherwise seeks to
 * the slider's position and plays the row's file.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
	private final RecordItem r;
	private final RecordViewHolder vh;
	final RecordItemAdapter adapter;

	PlayClickListener(RecordItemAdapter adapter, RecordViewHolder vh, RecordItem r) {
		this.adapter = adapter;
		this.vh = vh;
		this.r = r;
	}

	@Override
	public void onClick(View v) {
		if (adapter.playbackController.isBusy()) {
			adapter.playbackController.stop();
		} else {
			// Progress is a percent of duration: 50 with a duration of 10 gives 5000.
			adapter.playbackController.seekTo((int) (vh.seekBar.getProgress() / 100f
					* r.getDuration() * 1000));
			adapter.playbackController.playLocal(r.getPath(), adapter.audioTag);
		}
	}
}
