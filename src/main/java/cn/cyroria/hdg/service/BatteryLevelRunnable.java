/*
 * Stores a received battery level in preferences under GUITAR_BATTERY and then posts state 4
 * through the service; CyroRiaGattCallback posts it onto the service handler.
 */
package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.PreferenceUtil;

class BatteryLevelRunnable implements Runnable {


    private final int batteryLevel;
    final CyroRiaGattCallback gattCallback;

    BatteryLevelRunnable(CyroRiaGattCallback gattCallback, int i) {
        this.gattCallback = gattCallback;
        this.batteryLevel = i;
    }

    @Override
    public void run() {
        PreferenceUtil.putInt(gattCallback.service, "GUITAR_BATTERY", batteryLevel);
        gattCallback.service.postState(4);
    }
}
