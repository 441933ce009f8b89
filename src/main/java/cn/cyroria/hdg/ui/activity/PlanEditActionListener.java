/*
 * On confirm, sets startDatePicker to the date held in activity.endDate.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.view.OnConfirmListener;

class PlanEditActionListener implements OnConfirmListener {
	private final PlanEditActivity activity;
	
	PlanEditActionListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.startDatePicker.setDate(activity.endDate);
	}
}
