/*
 * Callback that carries a selected square item's title and a checkin flag.
 */
package cn.cyroria.hdg.ui.view;

public interface OnSquareSelectedListener {

	public void onSelected(String title, boolean checkin);
}
