package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.LogUtil;

class FixedCommandOne extends GattWriteTask {
    final CyroRiaService service5;
    FixedCommandOne(CyroRiaService service, CyroRiaService service5) {
        super(service);
        this.service5 = service5;
    }

    @Override
    public boolean execute() {

        boolean res = true;
        if(service5.gatt != null && service5.writeCharacteristic != null){

            // A two-byte frame, A5 EA, with no payload. Returns false, writing nothing, when there
            // is no connection or characteristic.
            byte[] values = new byte[2];
            //00-01-02-03
            //SC1  S2  S3  S4
            values[0] = (byte) 0xA5;
            values[1] = (byte) 0xea;
            service5.writeCharacteristic.setValue(values);
            service5.gatt.writeCharacteristic(service5.writeCharacteristic);

        }else{
            LogUtil.error("ble gatt mGuitarChtic is null");
            res = false;
        }
        return res;
    }
}
