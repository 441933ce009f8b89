/*
 * Handles the Long returned by CyroRiaCountRequest, the first reply of a sync. If unsynced local
 * records exist after that time, it deletes GuitarDataDao rows from the earliest record's start
 * time onward. It then uploads the records in a CyroRiaSaveRequest answered by dataRequest. If
 * there are none, it marks local data as synced up to that time and requests intraday data
 * answered by syncResultRequest.
 */
package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.request.CyroRiaSaveRequest;
import cn.cyroria.hdg.request.IntradayDataRequest;

import java.util.List;

class LocalTimeResponseListener implements com.android.volley.Response.Listener<Long> {

    final CyroRiaDataSyncService service;
    LocalTimeResponseListener(CyroRiaDataSyncService service){
        this.service = service;
    }

    @Override
    public void onResponse(Long response) {

        if (service.user != null) {

            List<CyroRiaData> records = CyroRiaDataDao.getInstance(service).getUnsyncedData(service.user.getK(),
                    service.user.getGt(), response);
            if (records.size() > 0) {

                //有未同步数据，查询出最早记录时间，上传本地结果
                long startTime = -1;
                // Finds the smallest getB(), with -1 marking "none yet"; for example, start times
                // 500, 300 and 800 give 300.
                for (CyroRiaData data : records) {
                    if (startTime == -1) {
                        startTime = data.getB();
                    } else {
                        if (startTime > data.getB()) {
                            startTime = data.getB();
                        }
                    }
                }
                // The delete happens before the upload request is queued, whether or not the
                // upload later succeeds.
                GuitarDataDao.getInstance(service).deleteDataFrom(service.user.getK(), startTime);
                CyroRiaSaveRequest saveRequest = new CyroRiaSaveRequest(service, service.user.getK(),
                            service.user.getGt(), records, service.dataRequest);
                RequestManager.getInstance(service).addRequest(saveRequest);

            }
            else{
                //无未同步数据
                CyroRiaDataDao.getInstance(service).markSyncedUntil(service.user.getK(),
                        service.user.getGt(), response);
                IntradayDataRequest request = new IntradayDataRequest(service, service.user.getK(), service.syncResultRequest);
                RequestManager.getInstance(service).addRequest(request);

            }
        }
    }
}
