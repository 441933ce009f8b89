package cn.cyroria.hdg.ui.widget.numberpicker;

/**
 * Reports the time read back from both pickers.
 */
class HourChangeListener implements OnValueChangeListener {
	final TimePicker picker;

	HourChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.notifyTimeChanged();
	}
}
