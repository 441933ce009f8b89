/*
 * Copies each change in the weekly repeat picker into the plan with setW and shows
 * formatRepeatDays of it on repeatItem. The mask is read back from weekRepeatPicker rather than
 * taken from the argument.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.view.OnWeekRepeatChangeListener;
import cn.cyroria.hdg.ui.view.WeekRepeatPickerDialog;

class PlanEditWeekListener implements OnWeekRepeatChangeListener {
	private final PlanEditActivity activity;
	
	PlanEditWeekListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRepeatChanged(int mask) {
		activity.plan.setW(activity.weekRepeatPicker.getRepeatMask());
		activity.repeatItem.setValue(WeekRepeatPickerDialog
				.formatRepeatDays(activity.plan.getW()));
	}
}
