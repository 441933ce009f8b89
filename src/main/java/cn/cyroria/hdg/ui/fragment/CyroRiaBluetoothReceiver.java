package cn.cyroria.hdg.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth turned on or off: the status bar, bind prompt and scan state follow.
 */
class CyroRiaBluetoothReceiver extends BroadcastReceiver {
    final CyroRiaFragment fragment;

    CyroRiaBluetoothReceiver(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
            fragment.updateDeviceStatus();
        }
    }
}
