/*
 * Steps through the loaded chord list: onAnimationStart moves back one and onAnimationEnd forward
 * one, showing that chord and enabling the previous and next buttons by position.
 */
package cn.cyroria.hdg.ui.activity.tool;

class ChordNavListener implements ChordAnimationCallback {
	final ChordToolActivity activity;

	ChordNavListener(ChordToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart() {
		if (this.activity.index != 0) {
			this.activity.index--;

			// Reaching the first chord disables previous; stepping back always leaves next
			// enabled.
			if (this.activity.index <= 0) {
				this.activity.prevButton.setEnabled(false);
				this.activity.index = 0;
			} else {
				this.activity.prevButton.setEnabled(true);
			}
			this.activity.nextButton.setEnabled(true);

			this.activity.chordView
					.setChord(this.activity.chords.get(this.activity.index));
		}
	}

	@Override
	public void onAnimationEnd() {
		// With three chords, stepping from index 1 to 2 disables next; at index 2 nothing happens.
		if (this.activity.index != this.activity.chords.size() - 1) {
			this.activity.index++;

			if (this.activity.index >= this.activity.chords.size() - 1) {
				this.activity.nextButton.setEnabled(false);
				this.activity.index = this.activity.chords.size() - 1;
			} else {
				this.activity.nextButton.setEnabled(true);
			}
			this.activity.prevButton.setEnabled(true);

			this.activity.chordView
					.setChord(this.activity.chords.get(this.activity.index));
		}
	}
}
