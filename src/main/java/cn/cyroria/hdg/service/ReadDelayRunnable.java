/*
 * Requests the next realtime reading. The GATT callback posts it 925 ms after a non-zero sensor
 * value.
 */
package cn.cyroria.hdg.service;

class ReadDelayRunnable implements Runnable {


    final CyroRiaGattCallback gattCallback;

    ReadDelayRunnable(CyroRiaGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    @Override
    public void run() {
        gattCallback.service.readRealtime();
    }
}
