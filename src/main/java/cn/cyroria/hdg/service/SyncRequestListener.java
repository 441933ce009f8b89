/*
 * Runs after the save request succeeds. It queues the intraday request for the current user; that
 * request's result goes to syncResultRequest, which clears syncRequest when it finishes.
 */
package cn.cyroria.hdg.service;

import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.request.IntradayDataRequest;

class SyncRequestListener implements com.android.volley.Response.Listener<Long>{

    final CyroRiaDataSyncService service;
    SyncRequestListener(CyroRiaDataSyncService service){
        this.service = service;
    }


    @Override
    public void onResponse(Long response) {
        IntradayDataRequest request = new IntradayDataRequest(service, service.user.getK(), service.syncResultRequest);
        RequestManager.getInstance(service).addRequest(request);
    }
}
