/*
 * Bottom-anchored, screen-wide dialog around a TimePicker that converts between the picker's hour
 * and minute and a millisecond offset within a day. getTimeMillis and setTimeMillis undo each
 * other down to whole minutes, and the default-time button resets the picker to 12:00.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.numberpicker.OnTimeChangeListener;
import cn.cyroria.hdg.ui.widget.numberpicker.TimePicker;
import cn.cyroria.hdg.util.ScreenUtil;

public class TimePickerDialog extends Dialog {

	TimePicker timePicker;
	private Context context;

	public TimePickerDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		setContentView(R.layout.time_picker_dialog);
		getWindow().setWindowAnimations(R.style.DialogAnimation);
		// The gravity is changed on the window's attributes object and the width is added next;
		// setAttributes then applies both.
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtil.getScreenWidth(context);
		getWindow().setAttributes(params);
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		findViewById(R.id.set_default_time).setOnClickListener(
				new TimePickerDefaultListener(this));
	}

	public int getTimeMillis() {
		int hour = timePicker.getHour();
		int minute = timePicker.getMinute();
		// For example, 8:30 gives (8 * 60 + 30) * 60 * 1000 = 30,600,000.
		return (hour * 60 + minute) * 60 * 1000;
	}

	public void setTimeMillis(int millis) {
		// Integer division drops leftover seconds and milliseconds: 30,659,000 gives hour 8, a
		// remainder of 1,859,000 and minute 30. Hours are not wrapped at 24.
		int hour = millis / (1000 * 60 * 60);
		millis = millis - hour * 1000 * 60 * 60;
		int minute = millis / (1000 * 60);
		setHourMinute(hour, minute);
	}

	public void setHourMinute(int hour, int minute) {
		timePicker.setHour(hour);
		timePicker.setMinute(minute);
	}

	public void setOnTimeChangeListener(OnTimeChangeListener listener) {
		timePicker.setOnTimeChangedListener(listener);
	}

}
