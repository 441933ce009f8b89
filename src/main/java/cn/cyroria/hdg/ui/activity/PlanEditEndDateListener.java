/*
 * On each change of the end date picker, stores the millisecond value with plan.setE and shows it
 * on endDateItem as yyyy.MM.dd. No range check is made here; PlanEditEndDateDismissListener does
 * that when the dialog closes.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.widget.numberpicker.DatePicker;
import cn.cyroria.hdg.ui.widget.numberpicker.OnDateChangedListener;
import cn.cyroria.hdg.util.DateFormatUtil;

class PlanEditEndDateListener implements OnDateChangedListener {
	private final PlanEditActivity activity;
	
	PlanEditEndDateListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateChanged(DatePicker view, long dateInMillis, int year, int month, int day) {
		activity.plan.setE(dateInMillis);
		activity.endDateItem.setValue(DateFormatUtil.formatDate(activity.plan.getE(), "yyyy.MM.dd"));
	}

}
