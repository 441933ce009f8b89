/*
 * Reacts to Bluetooth adapter state broadcasts: it asks CyroRiaService to connect once the adapter
 * is on and to schedule a retry once it is off.
 */
package cn.cyroria.hdg.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.util.LogUtil;

class BluetoothStateReceiver extends BroadcastReceiver {

    final CyroRiaService service;

    BluetoothStateReceiver(CyroRiaService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A missing extra yields -1. That value, like the intermediate turning-on and turning-off
        // states, matches no case and is ignored.
        int bluetoothState = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,   //当前的蓝牙状态
                -1);
        switch (bluetoothState) {
            case BluetoothAdapter.STATE_ON:
                LogUtil.debug("蓝牙开启，开启扫描");
                service.scheduleConnect();
                break;

            case BluetoothAdapter.STATE_OFF:
                LogUtil.debug("关闭扫描");
                service.scheduleRetry();
                break;
        }
    }
}
