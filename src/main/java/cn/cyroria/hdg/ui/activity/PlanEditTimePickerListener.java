/*
 * Stores timePicker's current time in milliseconds as the plan's T value, then formats that stored
 * value as hour and minute for the time row label.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.widget.numberpicker.OnTimeChangeListener;
import cn.cyroria.hdg.util.DateFormatUtil;

class PlanEditTimePickerListener implements OnTimeChangeListener {

	final PlanEditActivity activity;

	PlanEditTimePickerListener(PlanEditActivity a) {
		this.activity = a;
	}

	@Override
	public void onTimeChanged(int hour, int minute) {
		// Reads the picker directly rather than using hour and minute.
		activity.plan.setT(activity.timePicker.getTimeMillis());
		activity.timeItem.setValue(DateFormatUtil.formatHourMinute(activity.plan.getT()));
	}
}
