/*
 * Dismisses the picker dialog first, then reports index 0 if a listener is set, so the dialog is
 * already dismissed when the callback runs.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class PhotoTypeFirstClickListener implements View.OnClickListener {

    final PhotoTypePickerDialog dialog;

    PhotoTypeFirstClickListener(PhotoTypePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (dialog.listener != null) {
            this.dialog.listener.onTypeSelected(0);
        }
    }

}
