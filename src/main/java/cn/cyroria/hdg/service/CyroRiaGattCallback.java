/*
 * Drives one BLE session with the device and decodes its notifications into CyroRiaData. A
 * successful connection leads to service discovery, which stores the matching characteristic in
 * service.writeCharacteristic and calls enqueueStateQuery. A successful write of the
 * descriptorUuid descriptor calls writeTime, and a successful write whose command is 0xe3a5 starts
 * date, realtime and battery reads and posts state 2. Notifications starting with 0xA6 carry
 * stored records, realtime samples, a battery level or the device time. Each failed status
 * reported to these callbacks goes through disconnect, which clears the stored battery level and
 * the GATT handle and schedules a reconnect.
 */
package cn.cyroria.hdg.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.util.ByteUtils;
import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

class CyroRiaGattCallback extends BluetoothGattCallback {

    /**
     * Shared owner of the GATT handle, handler, timeout tasks and characteristic that these
     * callbacks read and update.
     */
    final CyroRiaService service;

    /**
     * Stored records collected across successive 0xe1 notifications. The list is cleared when a
     * Send Read write succeeds and is handed to SyncDataTask once its size reaches the device's
     * count.
     */
    private List<CyroRiaData> records = new ArrayList<CyroRiaData>();

    CyroRiaGattCallback(CyroRiaService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt mGatt, int status,
                                        int newState) {
        // A failed status and a successful change to any state other than connected both end in
        // disconnect(), which also schedules the next connection attempt.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                // 稍等后再发现服务
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mGatt.discoverServices();
            } else {
                LogUtil.debug("Gatt Disconnect");
                disconnect();
            }
        } else {
            disconnect();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt mGatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // If several services match serviceUuid, the last one's characteristic is kept.
            for (BluetoothGattService sl : mGatt.getServices()) {
                if (CyroRiaService.serviceUuid.equals(sl.getUuid())) {
                    service.writeCharacteristic = sl
                            .getCharacteristic(CyroRiaService.notifyCharUuid);
                }
            }

            // Without a matching characteristic, the connection is dropped instead of starting the
            // state query.
            if (service.writeCharacteristic != null) {
                service.enqueueStateQuery();
            } else {
                disconnect();
            }
        } else {
            disconnect();
        }
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt g,
                                      final BluetoothGattCharacteristic c, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The command is ByteUtils.bytesToInt of the first two written bytes. A value shorter than
            // 2 bytes is zero-padded by copyOfRange.
            int cmd = ByteUtils.bytesToInt(Arrays.copyOfRange(c.getValue(), 0, 2));
            // The three recognised commands are told apart only by those two bytes; any other
            // successful write is ignored.
            if (cmd == 0xe1a5) { // Send Read
                // Clearing here starts a fresh collection, so records from an earlier transfer are
                // not counted against the next count.
                records.clear();
                LogUtil.debug("发送Write命令成功!");
            } else if (cmd == 0xe3a5) { // Set Time
                LogUtil.debug("设置时间成功!");
                service.readDate();
                service.readRealtime();
                service.readBattery();
                service.postState(2);
            } else if (cmd == 0xe2a5) {  // Read Time
                LogUtil.debug("获取时间成功!");
            }
        } else {
            disconnect();
        }
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt g,
                                     final BluetoothGattCharacteristic c, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.debug("发送Read命令成功!");
        } else {
            disconnect();
        }
    }

    public void disconnect() {
        // The battery preference is reset to -1 first, so no stale level remains after any
        // disconnect.
        PreferenceUtil.putInt(service, "GUITAR_BATTERY", -1);
        // Only an existing connection posts state 0 and is closed. In every case gatt is nulled
        // and a connect is scheduled, so repeated disconnect calls each schedule one.
        if (service.gatt != null) {
            service.postState(0);
            service.gatt.close();
        }
        service.gatt = null;
        service.scheduleConnect();
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt g,
                                        final BluetoothGattCharacteristic c) {
        final byte[] data = c.getValue();
        // Only packets of at least two bytes that start with 0xA6 are decoded. The second byte
        // selects the kind, and other kinds are ignored.
        if (data != null && data.length >= 2 && data[0] == (byte) 0xA6) {
            if (data[1] == (byte) 0xe1) {
                // Stays 0 when the first slice is empty.
                int count = 0;
                // 接收普通数据
                service.handler.removeCallbacks(service.disconnectTask);
                // Each stored-data packet pushes the disconnect timeout 45 s out. An incomplete
                // transfer below shortens it to 7.5 s.
                service.handler.postDelayed(service.disconnectTask, 45000);
                // Bytes 2 to 9 form the first 8-byte slice. A packet shorter than 10 bytes gives a
                // slice zero-padded by copyOfRange.
                byte[] dMb1 = Arrays.copyOfRange(data, 2, 10); // 读包1
                String dSb1 = new String(dMb1);
                // A slice equal to service.buffer marks an empty slot. In that case nothing is
                // recorded, the second slice is not examined, and neither the count check nor the
                // timeout change below runs.
                if (dSb1.equals(new String(service.buffer))) {
                    LogUtil.debug("NO DATA");
                } else {
                    // Within a slice, bytes 0-1 hold the expected record count, bytes 2-5 the time
                    // in seconds and bytes 6-7 the sensor value.
                    count = ByteUtils.bytesToInt(Arrays.copyOfRange(dMb1,
                            0, 2));
                    long time1 = ByteUtils.bytesToInt(Arrays.copyOfRange(
                            dMb1, 2, 6));
                    long sensor1 = ByteUtils.bytesToInt(Arrays.copyOfRange(
                            dMb1, 6, 8));
                    // Times are seconds after local midnight of 1 January 2000, stored as epoch
                    // milliseconds. For example, time1 = 86400 gives midnight of 2 January 2000.
                    // Because time1 is a long, 1000 * time1 is computed in long arithmetic.
                    Date date1 = new Date(new GregorianCalendar(2000, 0, 1,
                            0, 0, 0).getTimeInMillis() + 1000
                            * time1);
                    records.add(new CyroRiaData(date1.getTime(),
                            sensor1));
                    LogUtil.debug("P1    "
                            + date1.toLocaleString() + "    "
                            + sensor1);
                    // The second slice comes from bytes 10 to 17 and is zero-padded when the
                    // packet ends before byte 18.
                    byte[] dMb2 = data.length >= 10
                            ? Arrays.copyOfRange(data, 10, 18) : null; // 读包2
                    if (dMb2 != null) {
                        String dSb2 = new String(dMb2);
                        if (dSb2.equals(new String(service.buffer))) { // 无效:
                            LogUtil.debug("NO DATA PART2");
                        } else {
                            // This count replaces the one from the first slice, so the last valid
                            // slice decides the expected total.
                            count = ByteUtils.bytesToInt(Arrays.copyOfRange(dMb2,
                                    0, 2));
                            long time2 = ByteUtils.bytesToInt(Arrays.copyOfRange(
                                    dMb2, 2, 6));
                            long sensor2 = ByteUtils.bytesToInt(Arrays.copyOfRange(
                                    dMb2, 6, 8));
                            Date date2 = new Date(new GregorianCalendar(2000,
                                    0, 1, 0, 0, 0).getTimeInMillis()
                                    + 1000 * time2);
                            records.add(new CyroRiaData(date2.getTime(),
                                    sensor2));
                            LogUtil.debug("P2    "
                                    + date2.toLocaleString() + "    "
                                    + sensor2);
                        }
                    } else {
                        LogUtil.debug("NO DATA PART2");
                    }

                    LogUtil.debug(records.size() + " --- " + count);
                    // Example: with count 3, a packet with two valid slices leaves 2 records and
                    // sets a 7.5 s timeout. The next packet adds the third record, the sizes
                    // match, and SyncDataTask is posted with the accumulated list.
                    if (records.size() == count) { // 读完了
                        service.handler
                                .post(new SyncDataTask(service, service,
                                        records, service.user.getK(), service.user.getGt()));
                    } else { // 没读完，等待后续数据
                        service.handler
                                .removeCallbacks(service.disconnectTask);
                        service.handler
                                .postDelayed(service.disconnectTask, 7500);
                    }

                }
            } else if (data[1] == (byte) 0xEA) {
                // 接收实时数据
                long time = ByteUtils.bytesToInt(Arrays.copyOfRange(
                        data, 2, 6));
                // Realtime packets use the slice layout without the count: bytes 2-5 hold the time
                // and bytes 6-7 the sensor value.
                long sensor = ByteUtils.bytesToInt(Arrays.copyOfRange(
                        data, 6, 8));
                Date date = new Date(new GregorianCalendar(2000, 0, 1, 0, 0, 0)
                        .getTimeInMillis() + 1000 * time);
                LogUtil.debug(date.toLocaleString() + "   " + sensor);
                // Like stored records, realtime data carries epoch milliseconds.
                service.postData(new CyroRiaData(date.getTime(), sensor));
                // A drop to zero right after a reading above 180 schedules disconnectTask in 1 s,
                // replacing any longer pending timeout.
                if (sensor == 0 && service.lastSensorValue > 180) {
                    service.handler
                            .removeCallbacks(service.disconnectTask);
                    service.handler
                            .postDelayed(service.disconnectTask, 1000);
                }
                service.lastSensorValue = sensor;
                // Each realtime notification schedules the next read itself: after 925 ms while
                // the sensor is non-zero, and after 2750 ms when it is zero. Polling therefore
                // continues only while notifications keep arriving.
                if (sensor != 0)
                    service.handler.postDelayed(new ReadDelayRunnable(this),
                            925);
                else
                    service.handler.postDelayed(new IdleDelayRunnable(this),
                            2750);
            } else if (data[1] == (byte) 0xe8) {
                // 接收电量
                int battery = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 2,
                        3));
                LogUtil.debug("Battery Receivered  " + battery);
                // The battery level is the single byte at index 2. Each reading pushes scanTask
                // back to 180 s and hands the value to BatteryLevelRunnable on the handler thread.
                service.handler
                        .removeCallbacks(service.scanTask);
                service.handler.postDelayed(service.scanTask, 180000);
                service.handler.post(new BatteryLevelRunnable(this,
                        battery));
            } else if (data[1] == (byte) 0xe2) {
                // 接收时间
                long time = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 2,
                        6));
                // Device time uses the same seconds-since-2000 encoding and is only logged.
                Date date = new Date(new GregorianCalendar(2000, 0, 1, 0, 0, 0)
                        .getTimeInMillis() + 1000 * time);
                LogUtil.debug(date.toLocaleString());
            }
        }
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt g,
                                  final BluetoothGattDescriptor d, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Only the descriptorUuid write completes setup. Other successful descriptor writes
            // are ignored.
            if (d.getUuid().equals(CyroRiaService.descriptorUuid)) {
                service.writeTime(g);
            }
        } else {
            disconnect();
        }
    }
}
