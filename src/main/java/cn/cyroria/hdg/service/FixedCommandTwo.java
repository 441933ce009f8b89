package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.LogUtil;

class FixedCommandTwo extends GattWriteTask {
    final CyroRiaService service6;
    FixedCommandTwo(CyroRiaService service, CyroRiaService service6) {
        super(service);
        this.service6 = service6;
    }

    @Override
    public boolean execute() {

        boolean res = true;
        if(service6.gatt != null && service6.writeCharacteristic != null){

            // A two-byte frame, A5 E8, with no payload. Returns false, writing nothing, when there
            // is no connection or characteristic.
            byte[] values = new byte[2];
            //00-01-02-03
            //SC1  S2  S3  S4
            values[0] = (byte) 0xA5;
            values[1] = (byte) 0xE8;
            service6.writeCharacteristic.setValue(values);
            service6.gatt.writeCharacteristic(service6.writeCharacteristic);

        }else{
            LogUtil.error("ble gatt mGuitarChtic is null");
            res = false;
        }
        return res;
    }
}
