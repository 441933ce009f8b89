/*
 * On each change of the start date picker, stores the millisecond value with plan.setB and shows
 * it on startDateItem as yyyy.MM.dd. The year, month and day arguments are not used.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.widget.numberpicker.DatePicker;
import cn.cyroria.hdg.ui.widget.numberpicker.OnDateChangedListener;
import cn.cyroria.hdg.util.DateFormatUtil;

class PlanEditStartDateListener implements OnDateChangedListener {
	private final PlanEditActivity activity;
	
	PlanEditStartDateListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateChanged(DatePicker view, long dateInMillis, int year, int month, int day) {
		activity.plan.setB(dateInMillis);
		activity.startDateItem.setValue(DateFormatUtil.formatDate(activity.plan.getB(), "yyyy.MM.dd"));
	}
}
