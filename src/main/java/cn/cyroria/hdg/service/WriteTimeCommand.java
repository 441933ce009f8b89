/*
 * Command task that writes 0xA5 0xE3 followed by the current time as seconds since timeStart, low
 * byte first. Unlike the other commands, it writes through the BluetoothGatt passed in rather than
 * the service's gatt field. It still needs the service's write characteristic and returns false
 * without it.
 */
package cn.cyroria.hdg.service;

import android.bluetooth.BluetoothGatt;

import cn.cyroria.hdg.util.LogUtil;

import java.util.GregorianCalendar;

class WriteTimeCommand extends GattWriteTask {

    final CyroRiaService owner;
    WriteTimeCommand(CyroRiaService service, CyroRiaService owner, BluetoothGatt gatt) {
        super(service);
        this.owner = owner;
        this.gatt = gatt;
    }

    private final BluetoothGatt gatt;


    @Override
    public boolean execute() {

        boolean res = true;
        if(gatt != null && owner.writeCharacteristic != null){
            long currentTime = System.currentTimeMillis();
            long timeStart = new GregorianCalendar(2000, 0, 1,
                    0, 0, 0).getTimeInMillis();

            // The int holds about 68 years of seconds after timeStart. Example: 123456789 s is
            // 0x075BCD15, written as 15 CD 5B 07.
            int timeS = (int) ((currentTime - timeStart) / 1000);


            byte[] values = new byte[6];
            //00-01-02-03
            //SC1  S2  S3  S4
            values[0] = (byte) 0xA5;
            values[1] = (byte) 0xE3;

            values[2] = (byte)(timeS & 0xff);
            values[3] = (byte) ((timeS >> 8) & 0xff);
            values[4] = (byte) ((timeS >> 16) & 0xff);
            values[5] = (byte) ((timeS >> 24) & 0xff);

            owner.writeCharacteristic.setValue(values);
            gatt.writeCharacteristic(owner.writeCharacteristic);

        }else{
            LogUtil.error("ble gatt mGuitarChtic is null");
            res = false;
        }
        return res;
    }
}
