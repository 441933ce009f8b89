/*
 * Holds one recording row's views, looked up once from the inflated row so adapter code can reach
 * them without repeated lookups.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class RecordViewHolder {
	final TextView nameText;
	final ImageView iconView;
	/**
	 * seekBar and progressBar are looked up by the same id, so both refer to one widget.
	 */
	final SeekBar progressBar;
	final View container;
	final SeekBar seekBar;
	final TextView positionText;
	final TextView timeText;
	final TextView durationText;
	final RecordItemAdapter owner;

	RecordViewHolder(RecordItemAdapter owner, View v) {
		this.owner = owner;
		this.nameText = (TextView) v.findViewById(R.id.tt_record_name);
		this.timeText = (TextView) v.findViewById(R.id.tt_record_time);
		this.seekBar = (SeekBar) v.findViewById(R.id.rP);
		// Turning focus off in both modes keeps the seek bar from taking focus by key or touch.
		this.seekBar.setFocusable(false);
		this.seekBar.setFocusableInTouchMode(false);
		this.container = v.findViewById(R.id.play_record_container);
		this.iconView = (ImageView) v.findViewById(R.id.tt_record_icon);
		this.progressBar = (SeekBar) v.findViewById(R.id.rP);
		this.positionText = (TextView) v.findViewById(R.id.tt_record_position);
		this.durationText = (TextView) v.findViewById(R.id.tt_record_duration);
	}
}
