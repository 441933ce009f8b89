/*
 * Requests the next realtime reading. The GATT callback posts it 2750 ms after a zero sensor
 * value.
 */
package cn.cyroria.hdg.service;

class IdleDelayRunnable implements Runnable {


    final CyroRiaGattCallback gattCallback;

    IdleDelayRunnable(CyroRiaGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    @Override
    public void run() {
        gattCallback.service.readRealtime();
    }
}
