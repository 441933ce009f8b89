/*
 * Turns on notifications for the service's characteristic: it enables them locally and then writes
 * ENABLE_NOTIFICATION_VALUE to the characteristic's descriptorUuid descriptor.
 */
package cn.cyroria.hdg.service;

import android.bluetooth.BluetoothGattDescriptor;

import cn.cyroria.hdg.util.LogUtil;

class NotificationEnableTask extends GattWriteTask {


    /**
     * The GATT and characteristic are read from owner, not from the service passed to super.
     */
    final CyroRiaService owner;

    NotificationEnableTask(CyroRiaService service, CyroRiaService owner) {
        super(service);
        this.owner = owner;
    }

    @Override
    public boolean execute() {
        // Returns true once the descriptor write is issued, not when it completes. Completion
        // arrives in CyroRiaGattCallback.onDescriptorWrite, which continues with writeTime. With
        // no connection or characteristic it returns false, so GattWriteTask skips its pause.
        boolean result = false;
        if (owner.gatt != null && owner.writeCharacteristic != null) {
            owner.gatt.setCharacteristicNotification(owner.writeCharacteristic,
                    true);
            BluetoothGattDescriptor descriptor = owner.writeCharacteristic
                    .getDescriptor(CyroRiaService.descriptorUuid);
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            owner.gatt.writeDescriptor(descriptor);
            result = true;
        } else {
            LogUtil.debug("ble gatt mGuitarChtic is null");
        }
        return result;
    }

}
