/*
 * Passes a click to the input dialog's listener as a primary click, if one is set; unlike the
 * alert handlers, it leaves the dialog open.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class InputEditFirstButtonListener implements View.OnClickListener {
	
	final InputEditDialog inputDialog;
	
	InputEditFirstButtonListener(InputEditDialog inputDialog) {
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		if (this.inputDialog.listener != null) {
			this.inputDialog.listener.onPrimaryClick(v);
		}
	}

}
