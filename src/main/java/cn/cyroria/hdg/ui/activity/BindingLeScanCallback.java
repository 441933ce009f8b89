/*
 * Filters BLE scan results down to the guitars this screen binds. It parses the advertisement
 * record, takes the guid from the type 0x16 structure and the name from the device or from the
 * type 9 structure. Only devices with the expected name and a guid are kept. A new item is added
 * to guitarItems on the callback's thread, then shown on the UI thread via BindingAddDeviceTask.
 */
package cn.cyroria.hdg.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.cyroria.hdg.bean.GuitarItem;
import cn.cyroria.hdg.service.scan.AdStructure;
import cn.cyroria.hdg.util.ByteUtils;

import java.util.List;

// 扫描回调
class BindingLeScanCallback implements BluetoothAdapter.LeScanCallback {
    final BindingActivity activity;

    BindingLeScanCallback(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        List<AdStructure> structures = AdStructure.parse(scanRecord);

        String guid = null;
        String name = device.getName();

        for (AdStructure structure : structures) {
            // If several 0x16 structures appear, the last one gives the guid.
            if (structure.getType() == 0x16) {
                guid = ByteUtils.bytesToHex(AdStructure.getPayload(structure));
            }

            // 设备没有名称时从广播数据中读取
            if (structure.getType() == 9 && null == name) {
                name = AdStructure.getName(structure);
            }
        }

        // The name is compared exactly, and a null name also fails here.
        if (!"黑豆吉他".equals(name)) {
            return;
        }

        if (null == guid || null == name) {
            return;
        }

        GuitarItem item = new GuitarItem(name, guid);
        // An item already in guitarItems, as judged by contains, is ignored, so repeated
        // advertisements do not add it again.
        if (activity.guitarItems.contains(item)) {
            return;
        }

        activity.guitarItems.add(item);
        activity.runOnUiThread(new BindingAddDeviceTask(this, item));
    }
}
