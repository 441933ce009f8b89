/*
 * Updates the tuner display for one detected pitch on the UI thread, in a mode chosen by the
 * detector's guitar string setting: free note mode or single string mode.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

import cn.cyroria.hdg.R;

class PitchUpdateRunnable implements Runnable {
	private final AudioDetector pitch;
	final PitchListener owner;

	PitchUpdateRunnable(PitchListener listener, AudioDetector pitch) {
		this.owner = listener;
		this.pitch = pitch;
	}

	@Override
	public void run() {
		
		// A string of zero or less means free mode: note letter, octave, and a hint shown only for
		// two-character names.
		if (owner.activity.audioDetector.getGuitarString() <= 0) {
			// 激活八度
			String noteName = this.pitch.getNoteName();
			// Needle angle is 6.25 times the cents, so 8 cents gives 50.
			owner.activity.meterView
					.setTargetAngle((int) (6.25f * this.pitch.getCents()));
			
			owner.activity.hintView.setVisibility(View.VISIBLE);
			if (noteName.length() == 2) {
				owner.activity.hintView.setVisibility(View.VISIBLE);
			} else {
				owner.activity.hintView.setVisibility(View.INVISIBLE);
			}
			owner.activity.noteView.setText(noteName.substring(0, 1));
			owner.activity.centsView.setText(this.pitch.getOctave() + "");
		} else {
			// 激活弦
			float cents = this.pitch.getCents();
			owner.activity.meterView.setTargetAngle((int) (6.25f * cents));

			owner.activity.hintView.setVisibility(View.INVISIBLE);
			owner.activity.noteView.setText(this.pitch.getStringName());
			owner.activity.centsView.setText("");

			// Under 3 cents either way counts as in tune; 4 cents sharp shows the off background
			// and the positive-cents label.
			if (Math.abs(cents) >= 3.0f) {
				owner.activity.frequencyView
						.setBackgroundResource(R.drawable.bg_tune_off);
				if (cents > 0.0f)
					owner.activity.frequencyView.setText("太高");
				else
					owner.activity.frequencyView.setText("太低");
			} else {
				owner.activity.frequencyView
						.setBackgroundResource(R.drawable.bg_tune_on);
				owner.activity.frequencyView.setText("✔");
			}
		}
	}
}
