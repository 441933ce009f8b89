/*
 * Command task that writes 0xA5 0xE1 followed by four bytes, low byte first, holding the seconds
 * from timeStart to the newest stored record's start time, plus one. It returns false without
 * writing when the connection or the characteristic is missing.
 */
package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;

import java.util.Date;
import java.util.GregorianCalendar;

class ReadDateCommand extends GattWriteTask {
    final CyroRiaService owner;

    ReadDateCommand(CyroRiaService service, CyroRiaService owner) {
        super(service);
        this.owner = owner;
    }

    @Override
    public boolean execute() {

        boolean res = true;
        if(owner.gatt != null && owner.writeCharacteristic != null){
            // GregorianCalendar uses the default time zone, so timeStart and every seconds count
            // derived from it depend on the device's zone.
            long timeStart = new GregorianCalendar(2000, 0, 1,
                    0, 0, 0).getTimeInMillis();

            // -1 means no user or guitar key (no stored record gives 0). Nothing is written then, but the
            // task still returns true.
            long syncTime = CyroRiaDataDao.getInstance(owner).getLatestSTime(owner.user.getK(), owner.user.getGt());

            LogUtil.error("READ DATE    " + new Date(syncTime).toLocaleString());
            if (syncTime != -1){
                syncTime = new Date(syncTime).getTime();
                // Example: a record 100000.5 s after timeStart gives 100000 + 1 = 100001 =
                // 0x186A1, written as A1 86 01 00.
                int timeS = (int) ((syncTime - timeStart) / 1000);
                timeS = timeS + 1;

                byte[] values = new byte[6];
                //00-01-02-03
                //SC1  S2  S3  S4
                values[0] = (byte) 0xA5;
                values[1] = (byte)0xe1;
                // When timeS is zero or negative, bytes 2 to 5 remain 0; this happens, for
                // example, with the 0 returned when no record exists.
                if (timeS > 0){
                    values[2] = (byte)(timeS & 0xff);
                    values[3] = (byte) ((timeS >> 8) & 0xff);
                    values[4] = (byte) ((timeS >> 16) & 0xff);
                    values[5] = (byte) ((timeS >> 24) & 0xff);
                }

                owner.writeCharacteristic.setValue(values);
                owner.gatt.writeCharacteristic(owner.writeCharacteristic);
            }

        }else{
            LogUtil.error("ble gatt mGuitarChtic is null");
            res = false;
        }
        return res;
    }
}
