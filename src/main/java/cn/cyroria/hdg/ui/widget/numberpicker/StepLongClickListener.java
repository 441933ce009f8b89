/*
 * Long-press handler for the step buttons: hides the keyboard and clears text focus, then starts
 * repeated stepping with zero delay, upward only for the increment id.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import android.view.View;

import cn.cyroria.hdg.R;

class StepLongClickListener implements View.OnLongClickListener {
	final NumberPicker picker;

	StepLongClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onLongClick(View v) {
		picker.hideSoftInput();
		picker.inputText.clearFocus();
		if (v.getId() == R.id.increment) {
			picker.postChangeValueFromLongPress(true, 0L);
		} else {
			picker.postChangeValueFromLongPress(false, 0L);
		}
		// Returning true consumes the long press, so no click follows.
		return true;
	}
}
