/*
 * Reports a click as a secondary click to the dialog's listener when one is set, and dismisses the
 * dialog afterwards in either case.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class AlertSecondButtonListener implements android.view.View.OnClickListener {
	
	final IAlertDialog dialog;
	
	AlertSecondButtonListener(IAlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public void onClick(View view) {
    	if (dialog.listener != null) {
    		dialog.listener.onSecondaryClick(view);
    	}
    	this.dialog.dismiss();
    }
}
