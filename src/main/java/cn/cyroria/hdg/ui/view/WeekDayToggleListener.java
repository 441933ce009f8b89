/*
 * Shared click handler for the seven day views: it flips the clicked view's selected state, then
 * reports the recomputed mask to the listener if one is set.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class WeekDayToggleListener implements View.OnClickListener {
	final WeekRepeatPickerDialog dialog;

	WeekDayToggleListener(WeekRepeatPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		v.setSelected(!v.isSelected());
		if (dialog.dayChangeListener != null) {
			dialog.dayChangeListener.onRepeatChanged(dialog.getRepeatMask());
		}
	}
}
