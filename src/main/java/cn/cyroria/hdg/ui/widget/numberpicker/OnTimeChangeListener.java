package cn.cyroria.hdg.ui.widget.numberpicker;

/**
 * hour is 0–23 and minute 0–59.
 */
public interface OnTimeChangeListener {

	public void onTimeChanged(int hour, int minute);

}
