/*
 * Receives the weekly repeat bit mask, 0 to 127, after each change made in the week repeat dialog.
 */
package cn.cyroria.hdg.ui.view;

public interface OnWeekRepeatChangeListener {
	public void onRepeatChanged(int repeat);
}
