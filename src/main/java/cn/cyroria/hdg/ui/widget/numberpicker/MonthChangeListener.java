/*
 * Handles a month picker change. It first re-ranges the day picker for the new month, then writes
 * the 0-based month and the day picker's current value into the calendar, and reports the date.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import java.util.Calendar;

class MonthChangeListener implements OnValueChangeListener {
	final DatePicker picker;

	MonthChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.updateDayRange(picker.yearPicker.getValue(), newVal);
		picker.calendar.set(Calendar.MONTH, newVal - 1);
		picker.calendar.set(Calendar.DAY_OF_MONTH, picker.dayPicker.getValue());

		if (picker.dateListener != null) {
			picker.dateListener.onDateChanged(picker, picker.getDateMillis(),
					picker.getYear(), picker.getMonth(), picker.getDay());
		}
	}
}
