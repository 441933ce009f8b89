/*
 * Final step of a sync. It logs whether the intraday request succeeded, broadcasts guitar_synced
 * either way, and clears syncRequest so the next service start can begin a new sync.
 */
package cn.cyroria.hdg.service;

import android.content.Intent;

import cn.cyroria.hdg.util.LogUtil;

class GuitarSyncResultListener implements com.android.volley.Response.Listener<Boolean>{

    final CyroRiaDataSyncService service;
    GuitarSyncResultListener(CyroRiaDataSyncService service){
        this.service = service;
    }

    @Override
    public void onResponse(Boolean response) {

        if (response) {
            LogUtil.debug("同步吉他数据成功");
        } else {
            LogUtil.debug("同步吉他数据失败");
        }
        Intent intent = new Intent("cn.cyroria.hdg.receiver.guitar_synced");
        service.sendBroadcast(intent);
        service.syncRequest = null;
    }
}
