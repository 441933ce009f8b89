/*
 * No-argument callback that DatePickerConfirmListener calls when the date dialog's confirm button
 * is clicked.
 */
package cn.cyroria.hdg.ui.view;

public interface OnConfirmListener {

	public void onConfirm();
}
