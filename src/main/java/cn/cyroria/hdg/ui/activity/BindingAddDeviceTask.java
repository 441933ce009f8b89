/*
 * Runs on the UI thread for each guitar newly found by BindingLeScanCallback. It cancels the
 * pending scan timeout, because a device was found, and hands the item to the list update.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.GuitarItem;

class BindingAddDeviceTask implements Runnable {
    final BindingLeScanCallback listener;
    private final GuitarItem item;

    BindingAddDeviceTask(BindingLeScanCallback listener, GuitarItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.activity.handler.removeCallbacks(listener.activity.scanTimeoutTask);

        listener.activity.onGuitarsUpdated(item);
    }
}
