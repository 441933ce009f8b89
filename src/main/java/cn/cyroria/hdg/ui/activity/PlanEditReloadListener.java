/*
 * When the user confirms, resets startDatePicker to the activity's startDate, undoing whatever
 * date it showed.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.view.OnConfirmListener;

class PlanEditReloadListener implements OnConfirmListener {

	final PlanEditActivity activity;

	PlanEditReloadListener(PlanEditActivity a) {
		this.activity = a;
	}

	@Override
	public void onConfirm() {
		activity.startDatePicker.setDate(activity.startDate);
	}
}
