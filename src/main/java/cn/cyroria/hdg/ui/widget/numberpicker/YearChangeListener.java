/*
 * Handles a year picker change. It re-ranges the day picker first, since February's length depends
 * on the year, then writes the year and the day picker's value into the calendar and reports the
 * date.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import java.util.Calendar;

class YearChangeListener implements OnValueChangeListener {
	final DatePicker picker;
	
	YearChangeListener(DatePicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.updateDayRange(newVal, picker.monthPicker.getValue());
		picker.calendar.set(Calendar.YEAR, newVal);
		picker.calendar.set(Calendar.DAY_OF_MONTH, picker.dayPicker.getValue());
		
		if (picker.dateListener != null) {
			picker.dateListener.onDateChanged(picker, picker.getDateMillis(), picker.getYear(), picker.getMonth(),
					picker.getDay());
		}
	}
}
