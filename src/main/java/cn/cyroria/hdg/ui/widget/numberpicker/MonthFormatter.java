/*
 * Renders a month number as two zero-padded digits, e.g. 3 as "03".
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

class MonthFormatter implements NumberFormatter {
	final DatePicker picker;
	MonthFormatter(DatePicker picker) {
		this.picker = picker;
	}
	
	@Override
	public String format(int index) {
		return String.format("%02d", index);
	}
}
