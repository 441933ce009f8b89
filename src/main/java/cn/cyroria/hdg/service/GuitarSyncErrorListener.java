/*
 * Error half of the final intraday request. It logs the failure and clears syncRequest, so the
 * next start of CyroRiaDataSyncService can begin a new sync.
 */
package cn.cyroria.hdg.service;

import com.android.volley.VolleyError;

import cn.cyroria.hdg.util.LogUtil;

class GuitarSyncErrorListener implements com.android.volley.Response.ErrorListener {
    final CyroRiaDataSyncService service;
    GuitarSyncErrorListener(CyroRiaDataSyncService service){
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug("同步吉他数据失败");
        service.syncRequest = null;
    }
}
