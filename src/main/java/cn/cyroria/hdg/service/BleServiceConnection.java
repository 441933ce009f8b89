/*
 * Links CyroRiaService to the bound BLE scan service. On connect it stores the binder, registers
 * the service's scan listener and schedules a scan start one second later. On disconnect it
 * removes that listener.
 */
package cn.cyroria.hdg.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.cyroria.hdg.service.scan.ScanBinder;

class BleServiceConnection implements ServiceConnection {
    final CyroRiaService service;
    BleServiceConnection(CyroRiaService service){
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {

        // The binder must be a ScanBinder, or this cast throws ClassCastException.
        service.scanBinder = (ScanBinder) binder;
        service.scanBinder.addListener(service.scanCallback);
        service.scheduleConnect();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        service.scanBinder.removeListener(service.scanCallback);
    }
}
