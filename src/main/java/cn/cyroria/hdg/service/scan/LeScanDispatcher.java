/*
 * Receives each LE scan result, drops rapid repeats of the same device and forwards the rest to
 * every listener registered in BleScanService.scanListeners.
 */
package cn.cyroria.hdg.service.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LeScanDispatcher implements BluetoothAdapter.LeScanCallback {

    final BleScanService service;

    LeScanDispatcher(BleScanService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi,
                         byte[] scanRecord) {
        //实现对土豪手机重复回复回报的检查
        synchronized (service.scanListeners) {
            //距上次回调超过500ms或不是同一个device
            if ((System.currentTimeMillis() - service.lastCallbackTime) > 500
                    || !device.getAddress().equals(service.lastAddress)) {
                // Only delivered results update the time and address. Example: device A at 0 ms is
                // delivered, A at 300 ms is dropped, B at 400 ms is delivered, and A at 600 ms is
                // delivered because the last address is now B.
                service.lastCallbackTime = System.currentTimeMillis();
                service.lastAddress = device.getAddress();
                Iterator<String> i = service.scanListeners.keySet()
                        .iterator();
                // Keys are copied into a list before any listener is called, and the scanListeners
                // lock is held for the whole delivery.
                List<String> toBeNotified = new ArrayList<String>();
                while (i.hasNext()) {
                    toBeNotified.add(i.next());
                }
                /**
                 * 通知所有监听器，有设备被发现
                 */
                for (String item : toBeNotified) {
                    service.scanListeners.get(item).onDeviceFound(device, rssi, scanRecord);
                }
            }
        }
    }
}
