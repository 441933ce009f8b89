/*
 * Click handler that selects Monday to Friday with mask 0x1f, which is 1 + 2 + 4 + 8 + 16 = 31,
 * then reports the mask to the listener if one is set.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class WeekWorkdayListener implements View.OnClickListener {
	final WeekRepeatPickerDialog dialog;

	WeekWorkdayListener(WeekRepeatPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.setRepeatMask(0x1f);
		if (dialog.dayChangeListener != null) {
			dialog.dayChangeListener.onRepeatChanged(dialog.getRepeatMask());
		}
	}

}
