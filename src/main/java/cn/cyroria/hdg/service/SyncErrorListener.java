/*
 * Error half of the initial CyroRiaCountRequest: it clears syncRequest so the next start of
 * CyroRiaDataSyncService can retry the sync.
 */
package cn.cyroria.hdg.service;

import com.android.volley.VolleyError;

class SyncErrorListener implements com.android.volley.Response.ErrorListener {
    final CyroRiaDataSyncService service;

    SyncErrorListener(CyroRiaDataSyncService service){
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.syncRequest = null;
    }
}
