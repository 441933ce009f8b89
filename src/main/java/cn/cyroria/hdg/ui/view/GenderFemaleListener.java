/*
 * Click handler that dismisses the gender dialog and, if a listener is set, reports gender code 0
 * for this button.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class GenderFemaleListener implements View.OnClickListener {
	final GenderPickerDialog dialog;

	GenderFemaleListener(GenderPickerDialog genderPickerDialog) {
		dialog = genderPickerDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.genderListener != null) {
			dialog.genderListener.onGenderPicked(0);
		}
	}
}
