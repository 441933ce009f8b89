/*
 * Helpers that check whether the device's Bluetooth adapter is on and, if it is not, ask the
 * system to turn it on.
 */
package cn.cyroria.hdg.service.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public class BluetoothUtils {
	public static boolean isBluetoothEnabled(Context context) {
        boolean enabled = false;
		final BluetoothManager bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		final BluetoothAdapter mBluetoothAdapter = bluetoothManager
				.getAdapter();
		// Returns false both when the device has no adapter and when the adapter is off.
		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				enabled = true;
			}
		}
        return enabled;
	}
	public static void requestEnable(Context context) {
		// Starts the system enable request only when Bluetooth is off, so calling this while it is
		// on does nothing.
		if (!isBluetoothEnabled(context)) {
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			context.startActivity(intent);
		}
	}

}
