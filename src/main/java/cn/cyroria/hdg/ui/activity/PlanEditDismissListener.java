package cn.cyroria.hdg.ui.activity;

import android.content.DialogInterface;

import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * When the date dialog closes, rejects a start date earlier than today.
 */
class PlanEditDismissListener implements DialogInterface.OnDismissListener {

	final PlanEditActivity activity;

	PlanEditDismissListener(PlanEditActivity a) {
		this.activity = a;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A negative daysBetween result means the chosen day is rejected: it goes back to startDate
		// and the label is reformatted as yyyy.MM.dd.
		if (ScreenUtil.daysBetween(System.currentTimeMillis(), activity.plan.getB()) < 0) {
			activity.showCrouton("开始时间不能早于当前时间,修改已重置", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			activity.plan.setB(activity.startDate);
			activity.startDateItem.setValue(DateFormatUtil.formatDate(activity.plan.getB(), "yyyy.MM.dd"));
		}
	}
}
