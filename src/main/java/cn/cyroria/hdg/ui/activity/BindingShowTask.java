package cn.cyroria.hdg.ui.activity;

import android.animation.ObjectAnimator;

import cn.cyroria.hdg.R;

class BindingShowTask implements Runnable {
    final BindingActivity activity;

    BindingShowTask(BindingActivity activity) {
        this.activity = activity;
    }

    /**
     * Fades in and enables the back button and the guitar list. Auto scan is turned on before
     * startScan runs.
     */
    @Override
    public void run() {
        ObjectAnimator phoneAlpha = ObjectAnimator.ofFloat(activity.findViewById(R.id.nav_back_button), "alpha", 0f, 1f)
                .setDuration(750);
        phoneAlpha.start();
        ObjectAnimator listAlpha = ObjectAnimator.ofFloat(activity.guitarList, "alpha", 0f, 1f)
                .setDuration(750);
        listAlpha.start();
        activity.guitarList.setEnabled(true);
        activity.findViewById(R.id.nav_back_button).setEnabled(true);
        activity.autoScanEnabled = true;
        activity.startScan();
    }
}
