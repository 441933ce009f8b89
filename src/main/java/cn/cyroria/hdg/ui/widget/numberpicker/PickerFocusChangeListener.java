/*
 * When the picker gains focus its text is fully selected for retyping. When it loses focus the
 * selection collapses to the start and the typed text is validated.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import android.view.View;

class PickerFocusChangeListener implements View.OnFocusChangeListener {
	final NumberPicker picker;

	PickerFocusChangeListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 已经聚焦，全选文本
		if (hasFocus) {
			picker.inputText.selectAll();
		} else {
			// 否则清除选择文本，并且将光标定位到起始位置
			picker.inputText.setSelection(0, 0);
			picker.validateInput(v);
		}
	}
}
