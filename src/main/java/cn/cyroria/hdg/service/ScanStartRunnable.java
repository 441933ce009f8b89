/*
 * Resumes BLE scanning through the bound ScanBinder, but only while bleConnection is set,
 * Bluetooth is enabled and the binder exists. Otherwise it does nothing.
 */
package cn.cyroria.hdg.service;

import cn.cyroria.hdg.service.scan.BluetoothUtils;

class ScanStartRunnable implements Runnable {


    final CyroRiaService service;

    ScanStartRunnable(CyroRiaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.bleConnection != null) {
            if (BluetoothUtils.isBluetoothEnabled(service)) {
                if (service.scanBinder != null) {
                    service.scanBinder.resumeScan();
                }
            }
        }

    }
}
