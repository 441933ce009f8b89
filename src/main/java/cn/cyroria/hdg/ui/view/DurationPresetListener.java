/*
 * Click handler that sets the dialog's duration picker to 6, then passes the picker's current
 * value and 6 to setValues.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class DurationPresetListener implements View.OnClickListener {
	final DurationPickerDialog dialog;

	DurationPresetListener(DurationPickerDialog durationPickerDialog) {
		dialog = durationPickerDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.durationPicker.setValue(6);
		dialog.durationPicker
				.setValues(dialog.durationPicker.getValue(), 6);
	}
}
