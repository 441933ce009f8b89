/*
 * Dismisses the picker dialog before calling the listener, when one is set, with index 1, the
 * counterpart of the handler that reports 0.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class PhotoTypeSecondClickListener implements View.OnClickListener {

    final PhotoTypePickerDialog dialog;

    PhotoTypeSecondClickListener(PhotoTypePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (dialog.listener != null) {
            this.dialog.listener.onTypeSelected(1);
        }
    }

}
