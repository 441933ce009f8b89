/*
 * Notified by SquareTypeSelView.hidePanel as soon as the open panel starts hiding.
 */
package cn.cyroria.hdg.ui.view;

public interface OnSquareTypeSelDismissListener {

	public void onDismiss();
}
