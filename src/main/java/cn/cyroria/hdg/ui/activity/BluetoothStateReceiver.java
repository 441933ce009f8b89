/*
 * Reacts to Bluetooth adapter state broadcasts for the binding screen. While the adapter is
 * turning off, it cancels the scan timeout and stops scanning. When it is on, it hides the tip,
 * arms the timeout and scans. When it is off, it shows the tip.
 */
package cn.cyroria.hdg.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BluetoothStateReceiver extends BroadcastReceiver {
    final BindingActivity activity;

    BluetoothStateReceiver(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is not a valid state, so an intent without the extra falls to default and is ignored.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

        switch (state) {
            case BluetoothAdapter.STATE_TURNING_OFF:
                activity.handler.removeCallbacks(activity.scanTimeoutTask);
                activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
                break;
            case BluetoothAdapter.STATE_ON:
                activity.tipView.setVisibility(View.GONE);
                // scanTimeoutTask runs 20000 ms later unless BindingAddDeviceTask removes it when
                // a guitar is found.
                activity.handler.postDelayed(activity.scanTimeoutTask, 20000);
                if (activity.bluetoothAdapter.isEnabled()) {
                    activity.startScan();
                }
                break;
            case BluetoothAdapter.STATE_OFF:
                activity.tipView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
