/*
 * Handles taps on the four beat views: it ignores fast repeat taps, leaves only the tapped view
 * selected, maps its id to beats per bar and tells the activity to apply it.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

class BeatTypeListener implements View.OnClickListener {

	final BeatToolActivity activity;

	BeatTypeListener(BeatToolActivity beatToolActivity) {
		this.activity = beatToolActivity;
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastDoubleClick())
			return;

		activity.beatOneView.setSelected(false);
		activity.beatTwoView.setSelected(false);
		activity.beatThreeView.setSelected(false);
		activity.beatFourView.setSelected(false);

		v.setSelected(true);

		switch (v.getId()) {
		case R.id.beat_one:
			activity.beatsPerBar = 1;
			break;
		case R.id.beat_two:
			activity.beatsPerBar = 2;
			break;
		case R.id.beat_three:
			activity.beatsPerBar = 3;
			break;
		case R.id.beat_four:
			activity.beatsPerBar = 4;
			break;
		// Any other view falls back to four beats per bar.
		default:
			activity.beatsPerBar = 4;
		}

		activity.updateBeat();
	}
}
