/*
 * Requests a battery reading from the service when run from a handler.
 */
package cn.cyroria.hdg.service;

class ServiceRefreshRunnable implements Runnable {


    final CyroRiaService service;

    ServiceRefreshRunnable(CyroRiaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.readBattery();
    }
}
