/*
 * Requests the device date from the service when run from a handler.
 */
package cn.cyroria.hdg.service;

class ServiceResetRunnable implements Runnable {


    final CyroRiaService service;

    ServiceResetRunnable(CyroRiaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.readDate();
    }


}
