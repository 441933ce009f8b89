package cn.cyroria.hdg.service;

import android.bluetooth.BluetoothGattDescriptor;

import cn.cyroria.hdg.util.LogUtil;

class NotificationEnableTask extends GattWriteTask {


    /**
     * The GATT and characteristic are read from service2, not from the service passed to super.
     */
    final CyroRiaService service2;

    NotificationEnableTask(CyroRiaService service, CyroRiaService service2) {
        super(service);
        this.service2 = service2;
    }

    @Override
    public boolean execute() {
        boolean result = false;
        // Both must exist. Returns false without touching the GATT otherwise.
        if (service2.gatt != null && service2.writeCharacteristic != null) {
            // This only enables local delivery. The descriptor write below tells the device to
            // send notifications.
            service2.gatt.setCharacteristicNotification(service2.writeCharacteristic,
                    true);
            BluetoothGattDescriptor descriptor = service2.writeCharacteristic
                    .getDescriptor(CyroRiaService.descriptorUuid);
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            service2.gatt.writeDescriptor(descriptor);
            // true means the write was issued, not confirmed. Confirmation arrives in
            // onDescriptorWrite.
            result = true;
        } else {
            LogUtil.debug("ble gatt mGuitarChtic is null");
        }
        return result;
    }

}
