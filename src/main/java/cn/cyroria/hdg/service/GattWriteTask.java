/*
 * Base for GATT operations. run calls execute and, only when execute reports that an operation was
 * issued, pauses the running thread 50 ms before returning.
 */
package cn.cyroria.hdg.service;

abstract class GattWriteTask implements Runnable {

    final CyroRiaService service;

    GattWriteTask(CyroRiaService service) {
        this.service = service;
    }

    public abstract boolean execute();

    @Override
    public void run() {
        if (execute()) { //完成任务后等一下
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

}
