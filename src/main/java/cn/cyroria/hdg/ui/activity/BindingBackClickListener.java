package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class BindingBackClickListener implements View.OnClickListener {
    final BindingActivity activity;

    BindingBackClickListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Debounced back button: finishes the screen and resets scan state, and skips the default
        // transition on the Cyroria page.
        if (!ClickGuard.isFastDoubleClick()) {
            activity.finish();
            activity.resetScanState();
            if (activity.isCyroriaPage) {
                activity.overridePendingTransition(-1, -1);
            }
        }
    }
}
