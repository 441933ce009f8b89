/*
 * Re-enters startScan(true), which either waits again or begins a new scan once nextScanTime has
 * passed.
 */
package cn.cyroria.hdg.service.scan;

class ScanRestartRunnable implements Runnable {


    final BleScanService service;

    ScanRestartRunnable(BleScanService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startScan(true);
    }


}
