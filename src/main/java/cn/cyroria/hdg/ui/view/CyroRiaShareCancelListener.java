/*
 * Dismisses the share dialog it was built with when the view it is attached to is clicked.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class CyroRiaShareCancelListener implements View.OnClickListener {
	final CyroRiaDataShareDialog dialog;

	CyroRiaShareCancelListener(CyroRiaDataShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
