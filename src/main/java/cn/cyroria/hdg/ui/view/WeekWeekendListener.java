/*
 * Click handler that selects Saturday and Sunday with mask 0x60, which is 32 + 64 = 96, then
 * reports the mask to the listener if one is set.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class WeekWeekendListener implements View.OnClickListener {
	final WeekRepeatPickerDialog dialog;

	WeekWeekendListener(WeekRepeatPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.setRepeatMask(0x60);
		if (dialog.dayChangeListener != null) {
			dialog.dayChangeListener.onRepeatChanged(dialog.getRepeatMask());
		}
	}
}
