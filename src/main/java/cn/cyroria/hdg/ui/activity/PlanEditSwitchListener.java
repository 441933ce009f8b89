/*
 * Applies the reminder switch while a plan is edited: enables or disables the notify-content and
 * time rows, animates remindDetailView open or shut, and stores the choice through plan.setNotify.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.CompoundButton;

class PlanEditSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PlanEditActivity activity;

	PlanEditSwitchListener(PlanEditActivity a) {
		this.activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// If the view is hidden, it is first made visible so the scale animation shows; switching
		// off leaves it VISIBLE but at scaleY 0.
		if (activity.remindDetailView.getVisibility() != View.VISIBLE) {
			activity.remindDetailView.setVisibility(View.VISIBLE);
		}
		activity.notifyContentItem.setEnabled(isChecked);
		activity.timeItem.setEnabled(isChecked);
		if (isChecked) {
			ObjectAnimator.ofFloat(activity.remindDetailView, "scaleY", 0.0f, 1.0f).start();
		} else {
			ObjectAnimator.ofFloat(activity.remindDetailView, "scaleY", 1.0f, 0.0f).start();
		}
		activity.plan.setNotify(isChecked);
	}

}
