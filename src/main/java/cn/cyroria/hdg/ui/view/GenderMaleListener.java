/*
 * Click handler that dismisses the gender dialog and, when a listener is set, reports gender code
 * 1.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class GenderMaleListener implements View.OnClickListener {
	final GenderPickerDialog dialog;

	GenderMaleListener(GenderPickerDialog genderPickerDialog) {
		dialog = genderPickerDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.genderListener != null) {
			dialog.genderListener.onGenderPicked(1);
		}
	}
}
