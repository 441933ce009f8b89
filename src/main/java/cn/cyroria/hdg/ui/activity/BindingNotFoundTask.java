/*
 * Ends a scan that found nothing. It shows the retry text and button, stops the LE scan and clears
 * autoScanEnabled. It also removes the pending stopScanTask, so BindingStopScanTask cannot restart
 * scanning.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

class BindingNotFoundTask implements Runnable {
    final BindingActivity activity;

    BindingNotFoundTask(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanningView.setVisibility(View.GONE);

        activity.statusText.setText("没找到，再试一次");
        activity.scanButton.setVisibility(View.VISIBLE);

        if (null != activity.bluetoothAdapter) {
            activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
        }
        activity.autoScanEnabled = false;

        activity.handler.removeCallbacks(activity.stopScanTask);

    }
}
