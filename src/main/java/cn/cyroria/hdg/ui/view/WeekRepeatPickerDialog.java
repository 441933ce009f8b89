/*
 * Bottom-anchored, screen-wide dialog of seven toggleable day views whose selected states encode a
 * weekly repeat as a 7-bit mask, with Monday in bit 0 through Sunday in bit 6. A day click flips
 * one view, while the every-day, workday and weekend buttons overwrite all seven through
 * setRepeatMask. Both paths read the mask back with getRepeatMask and pass it to
 * dayChangeListener. formatRepeatDays is static and turns such a mask into display text without
 * needing a dialog instance.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

public class WeekRepeatPickerDialog extends Dialog {

	private Context context;
	private View mondayView;
	private View tuesdayView;
	private View wednesdayView;
	private View thursdayView;
	private View fridayView;
	private View saturdayView;
	private View sundayView;
	/**
	 * A single listener instance serves all seven day views and acts only on the view it is
	 * handed.
	 */
	private View.OnClickListener dayClickListener = new WeekDayToggleListener(this);
	/**
	 * Package-private so the click listeners can notify it; while it is null, changes are not
	 * reported.
	 */
	OnWeekRepeatChangeListener dayChangeListener;

	public WeekRepeatPickerDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		setContentView(R.layout.week_repeat_dialog);
		getWindow().setWindowAnimations(R.style.DialogAnimation);
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is set to the full screen width so the bottom-anchored dialog spans the
		// display.
		params.width = ScreenUtil.getScreenWidth(context);
		getWindow().setAttributes(params);

		mondayView = findViewById(R.id.week_repeat_monday);
		tuesdayView = findViewById(R.id.week_repeat_tuesday);
		wednesdayView = findViewById(R.id.week_repeat_wednesday);
		thursdayView = findViewById(R.id.week_repeat_thursday);
		fridayView = findViewById(R.id.week_repeat_friday);
		saturdayView = findViewById(R.id.week_repeat_saturday);
		sundayView = findViewById(R.id.week_repeat_sunday);
		mondayView.setOnClickListener(dayClickListener);
		tuesdayView.setOnClickListener(dayClickListener);
		wednesdayView.setOnClickListener(dayClickListener);
		thursdayView.setOnClickListener(dayClickListener);
		fridayView.setOnClickListener(dayClickListener);
		saturdayView.setOnClickListener(dayClickListener);
		sundayView.setOnClickListener(dayClickListener);
		findViewById(R.id.week_repeat_everyday).setOnClickListener(
				new WeekEveryDayListener(this));
		findViewById(R.id.week_repeat_workday).setOnClickListener(
				new WeekWorkdayListener(this));
		findViewById(R.id.week_repeat_weekend).setOnClickListener(
				new WeekWeekendListener(this));
	}

	// 将0～127的周重复位掩码格式化为字符串。例如7代表周一、周二、周三，返回值为“一、二、三”
	public static String formatRepeatDays(int repeat) {
		StringBuffer repeatBuffer = new StringBuffer();
		String repeatStr = "";
		// The three preset masks get fixed labels before any bit is examined: 127 is every day, 31
		// is Monday to Friday, and 96 is Saturday and Sunday.
		if (repeat == 127) {
			repeatStr = "每天";
		} else if (repeat == 31) {
			repeatStr = "工作日";
		} else if (repeat == 96) {
			repeatStr = "周末";
		} else {
			// Each set bit appends its day and a separator, in Monday to Sunday order; mask 5
			// (bits 0 and 2) appends Monday and Wednesday.
			if ((repeat & 1) == 1) {
				repeatBuffer.append("一").append("、");
			}
			if ((repeat >> 1 & 1) == 1) {
				repeatBuffer.append("二").append("、");
			}
			if ((repeat >> 2 & 1) == 1) {
				repeatBuffer.append("三").append("、");
			}
			if ((repeat >> 3 & 1) == 1) {
				repeatBuffer.append("四").append("、");
			}
			if ((repeat >> 4 & 1) == 1) {
				repeatBuffer.append("五").append("、");
			}
			if ((repeat >> 5 & 1) == 1) {
				repeatBuffer.append("六").append("、");
			}
			if ((repeat >> 6 & 1) == 1) {
				repeatBuffer.append("日").append("、");
			}
			// The trailing separator is dropped. An empty buffer, as for mask 0, yields an empty
			// string, and bits above 6 are ignored, so 128 also gives an empty string.
			repeatStr = repeatBuffer.length() == 0 ? "" : repeatBuffer
					.toString().substring(0, repeatBuffer.length() - 1);
		}
		return repeatStr;
	}

	public int getRepeatMask() {
		// The mask is built by adding each selected day's power of two; the first assignment acts
		// as adding 1 because the mask starts at 0. Monday and Friday selected give 1 + 16 = 17.
		int repeatMask = 0;
		if (mondayView.isSelected()) {
			repeatMask = 1;
		}
		if (tuesdayView.isSelected()) {
			repeatMask += 2;
		}
		if (wednesdayView.isSelected()) {
			repeatMask += 4;
		}
		if (thursdayView.isSelected()) {
			repeatMask += 8;
		}
		if (fridayView.isSelected()) {
			repeatMask += 16;
		}
		if (saturdayView.isSelected()) {
			repeatMask += 32;
		}
		if (sundayView.isSelected()) {
			repeatMask += 64;
		}
		return repeatMask;
	}

	public void setRepeatMask(int repeatMask) {
		// Only bits 0 to 6 are read, and every day view is set, so any earlier selection is fully
		// replaced. This method does not notify dayChangeListener; the preset listeners do that
		// themselves.
		mondayView.setSelected((repeatMask & 1) == 1);
		tuesdayView.setSelected(((repeatMask >> 1) & 1) == 1);
		wednesdayView.setSelected(((repeatMask >> 2) & 1) == 1);
		thursdayView.setSelected(((repeatMask >> 3) & 1) == 1);
		fridayView.setSelected(((repeatMask >> 4) & 1) == 1);
		saturdayView.setSelected(((repeatMask >> 5) & 1) == 1);
		sundayView.setSelected(((repeatMask >> 6) & 1) == 1);
	}

	public void setDayChangeListener(OnWeekRepeatChangeListener listener) {
		this.dayChangeListener = listener;
	}

}
