/*
 * Cycles the LE scan: it stops the current scan when the adapter is on, then starts a new one only
 * while autoScanEnabled is set. BindingNotFoundTask clears that flag to end the cycle.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.util.LogUtil;

class BindingStopScanTask implements Runnable {
    final BindingActivity activity;

    BindingStopScanTask(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.debug("断开 重新扫描");
        // 停止扫描
        if (null != activity.bluetoothAdapter && activity.bluetoothAdapter.isEnabled()) {
            activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
        }

        // 重新扫描 -- 处于自动扫描状态
        if (activity.autoScanEnabled) {
            activity.startScan();
        }
    }
}
