/*
 * Re-enters scheduleStop, which either posts this again or ends the scan cycle once stopTime has
 * passed.
 */
package cn.cyroria.hdg.service.scan;

class ScanCycleEndRunnable implements Runnable {


    final BleScanService service;

    ScanCycleEndRunnable(BleScanService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.scheduleStop();
    }
}
