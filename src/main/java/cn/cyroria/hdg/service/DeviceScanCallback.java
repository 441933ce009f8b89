/*
 * Scan listener that picks the user's guitar out of BLE advertisements. For each result it parses
 * the advertising record into AD structures and compares the hex of each type 0x16 payload with
 * guitarId, ignoring case. On the first match it pauses scanning, starts a GATT connection with
 * the service's callback and posts state 1. When guitarId is null or a connection already exists,
 * it only pauses scanning.
 */
package cn.cyroria.hdg.service;

import android.bluetooth.BluetoothDevice;

import cn.cyroria.hdg.util.ByteUtils;
import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.service.scan.AdStructure;
import cn.cyroria.hdg.service.scan.LeScanListener;

import java.util.List;

class DeviceScanCallback implements LeScanListener {
    final CyroRiaService service;
    DeviceScanCallback(CyroRiaService service){
        this.service = service;
    }
    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        LogUtil.error(" Ble Address " + device.getAddress() + "   " + service.guitarId);
        if (service.guitarId != null) {
            if (service.gatt == null) {
                List<AdStructure> records = AdStructure.parse(scanRecord);
                for (AdStructure adStructure : records) {
                    if (adStructure.getType() == 0x16) {
                        byte[] payload = AdStructure.getPayload(adStructure);
                        // Only the first matching structure is used, because break ends the loop
                        // after connectGatt. connectGatt's false argument asks for a direct
                        // connection rather than background auto-connect.
                        if (ByteUtils.bytesToHex(payload).equalsIgnoreCase(service.guitarId)) {
                            //暂停扫描
                            service.scanBinder.pauseScan();
                            //连接设备
                            service.gatt = device.connectGatt(service, false, service.gattCallback);
                            service.postState(1);
                            break;
                        }
                    }
                }
            } else
                service.scanBinder.pauseScan();
        }
        else service.scanBinder.pauseScan();
    }
}
