/*
 * Command task that writes the two bytes 0xA5 0xEA to the write characteristic on CyroRiaService's
 * executor. It returns false without writing when the connection or the characteristic is missing.
 * A true result only means the write was issued.
 */
package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.LogUtil;

class ReadRealtimeCommand extends GattWriteTask {
    final CyroRiaService owner;
    ReadRealtimeCommand(CyroRiaService service, CyroRiaService owner) {
        super(service);
        this.owner = owner;
    }

    @Override
    public boolean execute() {

        boolean res = true;
        if(owner.gatt != null && owner.writeCharacteristic != null){

            byte[] values = new byte[2];
            //00-01-02-03
            //SC1  S2  S3  S4
            values[0] = (byte) 0xA5;
            values[1] = (byte) 0xea;
            owner.writeCharacteristic.setValue(values);
            owner.gatt.writeCharacteristic(owner.writeCharacteristic);

        }else{
            LogUtil.error("ble gatt mGuitarChtic is null");
            res = false;
        }
        return res;
    }
}
