/*
 * When the weekly repeat dialog closes, rejects a mask with no bits set. In that case a crouton is
 * shown, and plan's W value and repeatItem's label return to activity.repeatWeek. Any non-zero
 * mask stays as PlanEditWeekListener stored it.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.DialogInterface;

import cn.cyroria.hdg.ui.view.WeekRepeatPickerDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

class PlanEditWeekDismissListener implements DialogInterface.OnDismissListener {
	private final PlanEditActivity activity;
	
	PlanEditWeekDismissListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(activity.weekRepeatPicker.getRepeatMask() == 0) {
			activity.showCrouton("不能创建一天也不练的计划，修改已重置", Style.ALERT);
			activity.plan.setW(activity.repeatWeek);
			activity.repeatItem.setValue(WeekRepeatPickerDialog
					.formatRepeatDays(activity.plan.getW()));
		}
	}
}
