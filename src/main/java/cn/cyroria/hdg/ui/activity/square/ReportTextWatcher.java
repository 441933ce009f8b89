package cn.cyroria.hdg.ui.activity.square;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter at the characters left out of 200 while the reason is typed.
 */
class ReportTextWatcher implements TextWatcher {
	final ReportActivity activity;

	ReportTextWatcher(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		activity.countText.setText(200 - s.length() + "");
	}
}
