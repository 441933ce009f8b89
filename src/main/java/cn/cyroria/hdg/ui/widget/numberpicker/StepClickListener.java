/*
 * Click handler for the step buttons: hides the soft keyboard and drops text focus, then moves the
 * value by one. It steps up only for the increment id and down for any other view.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import android.view.View;

import cn.cyroria.hdg.R;

class StepClickListener implements View.OnClickListener {
	final NumberPicker picker;

	StepClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.hideSoftInput();
		picker.inputText.clearFocus();
		if (v.getId() == R.id.increment) {
			picker.changeValueByOne(true);
		} else {
			picker.changeValueByOne(false);
		}
	}
}
