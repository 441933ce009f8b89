/*
 * Three NumberPickers for year, month and day sit side by side, backed by a Calendar that holds
 * the chosen date with its time fields zeroed. refreshPickers copies the calendar into the
 * pickers, setting the day range for the month before the day. The year, month and day change
 * listeners write picker values back into the calendar and report the date to dateListener. The
 * selectable years run from the construction year to 100 years later.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePicker extends LinearLayout {
	
	NumberPicker yearPicker;
	NumberPicker monthPicker;
	NumberPicker dayPicker;
	/**
	 * Month numbers with 31 and 30 days, kept as strings and matched through String.valueOf in
	 * updateDayRange; February is in neither list.
	 */
	String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
	String[] shortMonths = { "4", "6", "9", "11" };
	List<String> longMonthList = Arrays.asList(longMonths);
	List<String> shortMonthList = Arrays.asList(shortMonths);
	OnDateChangedListener dateListener;
	/**
	 * Holds the selected date. The constructor and setDateMillis zero its time fields, and the
	 * change listeners set only date fields.
	 */
	Calendar calendar = Calendar.getInstance();
	private OnValueChangeListener yearChangeListener = new YearChangeListener(this);
	private OnValueChangeListener monthChangeListener = new MonthChangeListener(this);
	private OnValueChangeListener dayChangeListener = new DayChangeListener(this);
	
	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// All three pickers share one LayoutParams with weight 1, so any spare width is split
		// equally among them.
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.weight = 1;
		setOrientation(LinearLayout.HORIZONTAL);
		
		yearPicker = new NumberPicker(context, attrs);
		yearPicker.setLayoutParams(param);
		yearPicker.setWrapSelectorWheel(false);
		
		monthPicker = new NumberPicker(context, attrs);
		monthPicker.setLayoutParams(param);
		monthPicker.setWrapSelectorWheel(false);
		
		dayPicker = new NumberPicker(context, attrs);
		dayPicker.setLayoutParams(param);
		dayPicker.setWrapSelectorWheel(false);
		
		yearPicker.setOnValueChangedListener(yearChangeListener);
		monthPicker.setOnValueChangedListener(monthChangeListener);
		dayPicker.setOnValueChangedListener(dayChangeListener);
		
		monthPicker.setFormatter(new MonthFormatter(this));
		dayPicker.setFormatter(new DayFormatter(this));
		
		// The year range is fixed here from the calendar's current year, as Y through Y+100;
		// earlier years cannot be picked.
		yearPicker.setMinValue(getYear());
		yearPicker.setMaxValue(getYear() + 100);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// The month range must exist before refreshPickers, which pushes the calendar's year,
		// month and day into the pickers.
		refreshPickers();

		// Reads the values back from the pickers so the calendar matches what they hold. Zeroing
		// the time makes getDateMillis return the start of that day.
		calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
		calendar.set(Calendar.YEAR, yearPicker.getValue());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		addView(yearPicker);
		addView(monthPicker);
		addView(dayPicker);
	}
	
	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
	
	/**
	 * Epoch milliseconds of the calendar's date at its zeroed time of day, in the calendar's
	 * default time zone.
	 */
	public long getDateMillis() {
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Sets only the year picker's value; this method neither writes the calendar nor changes the
	 * day range.
	 */
	public void setYear(int year) {
		yearPicker.setValue(year);
	}
	
	/**
	 * Sets the day picker's range for a 1-based month: 31 or 30 from the lists, otherwise February
	 * rules. February gets 29 in a Gregorian leap year (divisible by 4 but not 100, or by 400),
	 * else 28, so 2000 gives 29 and 1900 gives 28. Any month value outside both lists, even out of
	 * range, is treated as February.
	 */
	public void updateDayRange(int year, int month) {
		if (longMonthList.contains(String.valueOf(month))) {
			dayPicker.setMaxValue(31);
			dayPicker.setMinValue(1);
		} else if (shortMonthList.contains(String.valueOf(month))) {
			dayPicker.setMaxValue(30);
			dayPicker.setMinValue(1);
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				dayPicker.setMaxValue(29);
				dayPicker.setMinValue(1);
			} else {
				dayPicker.setMaxValue(28);
				dayPicker.setMinValue(1);
			}
		}
	}
	
	/**
	 * Loads a timestamp, truncates it to the start of its day, pushes it into the pickers, then
	 * copies the picker values back. This method does not call notifyDateChanged.
	 */
	public void setDateMillis(long millis) {
		calendar.setTime(new Date(millis));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		refreshPickers();
		calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
		calendar.set(Calendar.YEAR, yearPicker.getValue());
	}
	
	public void setOnDateChangedListener(OnDateChangedListener listener) {
		dateListener = listener;
	}
	
	/**
	 * Order matters: year and month go in first, then the day range is recomputed from those
	 * picker values, and only then is the day set. This way a day such as 31 already lies within
	 * the range.
	 */
	public void refreshPickers() {
		setYear(getYear());
		setMonth(getMonth());
		updateDayRange(yearPicker.getValue(), monthPicker.getValue());
		setDay(getDay());
	}
	
	public void setMonth(int month) {
		monthPicker.setValue(month);
	}
	
	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}
	
	public void setDay(int day) {
		dayPicker.setValue(day);
	}
	
	/**
	 * Calendar months are 0-based, so 1 is added; January returns 1.
	 */
	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}
	
	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Pushes the current date to dateListener on demand. The change listeners build the same call
	 * themselves.
	 */
	public void notifyDateChanged() {
		if (dateListener != null) {
			dateListener.onDateChanged(this, getDateMillis(), getYear(), getMonth(), getDay());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
