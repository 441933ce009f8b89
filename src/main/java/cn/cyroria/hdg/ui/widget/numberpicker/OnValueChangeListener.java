package cn.cyroria.hdg.ui.widget.numberpicker;

/**
 * Called when the picker's value changes by a step, a long press or typed input.
 */
public interface OnValueChangeListener {

	public void onValueChange(NumberPicker picker, int oldVal, int newVal);

}
