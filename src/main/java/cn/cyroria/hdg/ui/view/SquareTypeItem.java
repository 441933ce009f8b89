/*
 * Row data for SquareTypeAdapter; status starts null until something fills it, as refreshStatus
 * does.
 */
package cn.cyroria.hdg.ui.view;

class SquareTypeItem {
	public String title;
	public int iconResId;
	public String status;

	public SquareTypeItem(String title, int iconResId) {
		this.title = title;
		this.iconResId = iconResId;
	}
}
