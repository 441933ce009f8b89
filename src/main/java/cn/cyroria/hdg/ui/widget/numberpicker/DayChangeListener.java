/*
 * Writes a new day picker value into the DatePicker's calendar and reports the full date to
 * dateListener when one is set. The year, month and day range are left as they are.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import java.util.Calendar;

class DayChangeListener implements OnValueChangeListener {
	final DatePicker picker;

	DayChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.calendar.set(Calendar.DAY_OF_MONTH, newVal);

		if (picker.dateListener != null) {
			picker.dateListener.onDateChanged(picker, picker.getDateMillis(),
					picker.getYear(), picker.getMonth(), picker.getDay());
		}
	}
	
}
