/*
 * Stores records read from the guitar, then starts CyroRiaDataSyncService to upload them. Only
 * records newer than the latest stored start time are inserted, as unsynced rows under the
 * service's current guitarId. Records stamped later than the device clock are logged and dropped.
 * The passed list is cleared at the end, so the caller's list is empty afterwards.
 */
package cn.cyroria.hdg.service;

import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;

import java.util.List;

class SyncDataTask implements Runnable {

    private List<CyroRiaData> records;
    private Context context;
    private String userKey;
    private String gtCode;
    final CyroRiaService service;

    public SyncDataTask(CyroRiaService service, Context context, List<CyroRiaData> records,
                        String userKey, String gtCode) {
        this.service = service;
        this.records = records;
        this.context = context;
        this.userKey = userKey;
        this.gtCode = gtCode;
    }

    @Override
    public void run() {
        // The latest time is read once before the loop, so each record in the batch is compared
        // with the same bound, not with the others in the batch.
        long latestTime = CyroRiaDataDao.getInstance(context).getLatestSTime(userKey, gtCode);
        for (final CyroRiaData record : records) {
            long startTime = record.getB();
            if (startTime > latestTime) {
                if (startTime > System.currentTimeMillis()) {
                    LogUtil.error("Duity Data");
                } else {
                    CyroRiaDataDao.getInstance(context).insertData(startTime, record.getD(), false, userKey, service.guitarId);
                }
            }
        }

        context.startService(new Intent(context, CyroRiaDataSyncService.class));
        records.clear();
    }
}
