/*
 * Click handler that dismisses the ZoneSelectionDialog passed to its constructor and does nothing
 * else.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ZoneSelectionDialog dialog;

    DismissClickListener(ZoneSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
