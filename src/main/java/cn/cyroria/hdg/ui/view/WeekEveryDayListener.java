/*
 * Click handler that selects all seven days with mask 0x7f, which is 127 and formats as the
 * every-day label, then reports the mask to the listener if one is set.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class WeekEveryDayListener implements View.OnClickListener {
	final WeekRepeatPickerDialog dialog;

	WeekEveryDayListener(WeekRepeatPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.setRepeatMask(0x7f);
		if (dialog.dayChangeListener != null) {
			dialog.dayChangeListener.onRepeatChanged(dialog.getRepeatMask());
		}
	}
}
