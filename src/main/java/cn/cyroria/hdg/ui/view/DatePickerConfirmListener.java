package cn.cyroria.hdg.ui.view;

import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	DatePickerConfirmListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The confirm callback runs before datePicker.notifyDateChanged() is called, and is skipped when no
		// listener is set.
		if (dialog.pickerListener != null) {
			dialog.pickerListener.onConfirm();
		}
		dialog.datePicker.notifyDateChanged();
	}
}
