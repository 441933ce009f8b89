/*
 * Supplies the time picker's minute text from the value alone, zero-padded to two digits.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

class MinuteFormatter implements NumberFormatter {
	final TimePicker picker;

	MinuteFormatter(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public String format(int index) {
		// Pads to two digits; 5 becomes "05".
		return String.format("%02d", index);
	}
}
