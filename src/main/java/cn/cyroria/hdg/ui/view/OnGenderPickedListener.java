/*
 * Receives the picked gender code; the two gender buttons pass 1 and 0.
 */
package cn.cyroria.hdg.ui.view;

public interface OnGenderPickedListener {

	public void onGenderPicked(int gender);
}
