/*
 * Makes a binding dialog's indicator and label blink by swapping their two background drawables on
 * each run, then reposting itself on the dialog's handler every 500 ms.
 */
package cn.cyroria.hdg.ui.view;

import cn.cyroria.hdg.R;

class BindingProgressBlinker implements Runnable {
	final BindingProgressDialog dialog;

	BindingProgressBlinker(BindingProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// showCount keeps growing, so its parity alternates each run: even gives each view its own
		// drawable, odd swaps them.
		if (dialog.showCount % 2 == 0) {
			dialog.bindingIndicator
					.setBackgroundResource(R.drawable.hdg_device_binding_indicator);
			dialog.bindingLabel
					.setBackgroundResource(R.drawable.hdg_device_binding_label);
		} else {
			dialog.bindingIndicator
					.setBackgroundResource(R.drawable.hdg_device_binding_label);
			dialog.bindingLabel
					.setBackgroundResource(R.drawable.hdg_device_binding_indicator);
		}
		dialog.showCount++;
		dialog.handler.postDelayed(this, 500);
	}
}
