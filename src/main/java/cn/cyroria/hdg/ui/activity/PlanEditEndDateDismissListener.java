/*
 * Checks the end date when its picker dialog closes; PlanEditEndDateListener has already stored
 * every pick with plan.setE. An end earlier than plan.getB(), or earlier than today, shows a
 * crouton and restores activity.endDate to the plan and the label. The start-date test runs first,
 * so at most one message appears.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.DialogInterface;

import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import de.keyboardsurfer.android.widget.crouton.Style;

class PlanEditEndDateDismissListener implements DialogInterface.OnDismissListener {
	private final PlanEditActivity activity;
	
	PlanEditEndDateDismissListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// A negative daysBetween means the second day is earlier than the first.
		if(ScreenUtil.daysBetween(activity.plan.getB(), 
				activity.plan.getE()) < 0) {
			activity.showCrouton("结束时间不能早于开始时间，修改已重置", Style.ALERT);
			// activity.endDate is the value restored here. For example, a plan starting two days
			// after the picked end gives a negative daysBetween, so the end goes back to endDate.
			activity.plan.setE(activity.endDate);
			activity.endDateItem.setValue(DateFormatUtil.formatDate(activity.plan.getE(), "yyyy.MM.dd"));
		} else if(ScreenUtil.daysBetween(System.currentTimeMillis(), 
				activity.plan.getE()) < 0) {
			activity.showCrouton("结束时间不能早于今日，修改已重置", Style.ALERT);
			activity.plan.setE(activity.endDate);
			activity.endDateItem.setValue(DateFormatUtil.formatDate(activity.plan.getE(), "yyyy.MM.dd"));
		}
	}
}
