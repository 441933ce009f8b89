/*
 * Copies durationPicker's minutes into the plan's D value each time a watched picker changes, then
 * rewrites the duration row from that stored value, so the label and the plan cannot differ.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.ui.widget.numberpicker.NumberPicker;
import cn.cyroria.hdg.ui.widget.numberpicker.OnValueChangeListener;

class PlanEditDistancePickerListener implements OnValueChangeListener {

	final PlanEditActivity activity;

	PlanEditDistancePickerListener(PlanEditActivity a) {
		this.activity = a;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Reads durationPicker, not newVal; the label shows minutes, e.g. "30 m".
		activity.plan.setD(activity.durationPicker.getDurationMinutes());
		activity.durationItem.setValue(activity.plan.getD() + " m");
	}
}
