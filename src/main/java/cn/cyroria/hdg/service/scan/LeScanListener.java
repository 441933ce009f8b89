package cn.cyroria.hdg.service.scan;

import android.bluetooth.BluetoothDevice;

/**
 * Called while holding the scanListeners lock. scanRecord is the raw advertisement bytes.
 */
public interface LeScanListener {
	/**
	 * Called when device found
	 * 
	 * @param device
	 * 		蓝牙设备
	 * @param rssi
	 * 		signal strength
	 */
	public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

}
