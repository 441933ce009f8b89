package cn.cyroria.hdg.ui.widget.numberpicker;

/**
 * Steps the picker once and posts itself again while the button stays pressed.
 */
class LongPressStepTask implements Runnable {
	final NumberPicker picker;
	boolean increment;

	LongPressStepTask(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		picker.changeValueByOne(increment);
		picker.postDelayed(this, NumberPicker.LONG_PRESS_STEP_INTERVAL);
	}
}
