/*
 * Renders a day as two zero-padded digits, e.g. 7 as "07".
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

class DayFormatter implements NumberFormatter {
	final DatePicker picker;

	DayFormatter(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public String format(int index) {
		return String.format("%02d", index);
	}
}
