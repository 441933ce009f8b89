/*
 * Click handler that sets the time dialog to 12 * 60 * 60 * 1000 ms, which setTimeMillis splits
 * into 12:00, then calls notifyTimeChanged on the picker.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class TimePickerDefaultListener implements View.OnClickListener {
	final TimePickerDialog dialog;

	TimePickerDefaultListener(TimePickerDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.setTimeMillis(12 * 60 * 60 * 1000);
		dialog.timePicker.notifyTimeChanged();
	}

}
