/*
 * Receives a DatePicker's new date as milliseconds and as year, 1-based month and day.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

public interface OnDateChangedListener {
	
	public void onDateChanged(DatePicker picker, long millis, int year, int month, int day);
	
}
