/*
 * Two NumberPickers, for hour (0 to 23, starting at 12) and minute (0 to 59), sit side by side and
 * centred. There is no backing Calendar: getHour and getMinute read straight from the pickers.
 * Each change listener and formatter is constructed with this picker, and timeChangedListener is
 * notified through notifyTimeChanged.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class TimePicker extends LinearLayout {
	
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private OnValueChangeListener hourChangeListener = new HourChangeListener(this);
	private OnValueChangeListener minuteChangeListener = new MinuteChangeListener(this);
	OnTimeChangeListener timeChangedListener;
	
	public TimePicker(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		// The pickers share wrap-content params without weight, so they keep their own width and
		// the centre gravity groups them in the middle.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		hourPicker = new NumberPicker(context, attrs);
		hourPicker.setLayoutParams(params);
		hourPicker.setWrapSelectorWheel(false);
		
		minutePicker = new NumberPicker(context, attrs);
		minutePicker.setLayoutParams(params);
		minutePicker.setWrapSelectorWheel(false);
		
		hourPicker.setOnValueChangedListener(hourChangeListener);
		minutePicker.setOnValueChangedListener(minuteChangeListener);

		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		// 设置hourPicker的默认显示值为12
		hourPicker.setValue(12);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(new MinuteFormatter(this));
		hourPicker.setFormatter(new HourFormatter(this));
		
		addView(hourPicker);
		addView(minutePicker);
	}
	
	public TimePicker(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
	
	/**
	 * Reports the pickers' current hour and minute to the listener if one is registered. setHour
	 * and setMinute do not call this themselves.
	 */
	public void notifyTimeChanged() {
		if (timeChangedListener != null) {
			timeChangedListener.onTimeChanged(getHour(), getMinute());
		}
	}
	
	public void setHour(int hour) {
		hourPicker.setValue(hour);
	}
	
	public void setOnTimeChangedListener(OnTimeChangeListener listener) {
		timeChangedListener = listener;
	}
	
	public int getHour() {
		return hourPicker.getValue();
	}
	
	public void setMinute(int minute) {
		minutePicker.setValue(minute);
	}
	
	public int getMinute() {
		return minutePicker.getValue();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
