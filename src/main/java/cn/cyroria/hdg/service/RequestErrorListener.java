/*
 * Error half of the save request: it clears syncRequest so the next start of
 * CyroRiaDataSyncService may begin a new sync.
 */
package cn.cyroria.hdg.service;

import com.android.volley.VolleyError;

class RequestErrorListener implements com.android.volley.Response.ErrorListener{

    final CyroRiaDataSyncService service;
    RequestErrorListener(CyroRiaDataSyncService service){
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.syncRequest = null;
    }
}
