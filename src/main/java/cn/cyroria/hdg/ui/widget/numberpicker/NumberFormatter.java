package cn.cyroria.hdg.ui.widget.numberpicker;

/**
 * Turns a picker value into the text shown for it.
 */
public interface NumberFormatter {

	public String format(int value);

}
