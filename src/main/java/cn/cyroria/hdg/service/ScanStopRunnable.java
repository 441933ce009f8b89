/*
 * Pauses BLE scanning through the bound ScanBinder when one exists; without a binder it does
 * nothing.
 */
package cn.cyroria.hdg.service;

class ScanStopRunnable implements Runnable {


    final CyroRiaService service;

    ScanStopRunnable(CyroRiaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        //停止扫描
        if (service.scanBinder != null) {
            service.scanBinder.pauseScan();
        }
    }
}
