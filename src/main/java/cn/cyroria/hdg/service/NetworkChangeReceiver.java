/*
 * Connectivity receiver registered by CyroRiaDataSyncService. It starts that service again when a
 * mobile or Wi-Fi network is connected. It reads the Wi-Fi and mobile NetworkInfo states, either
 * of which may be null, and returns without action when neither is connected.
 */
package cn.cyroria.hdg.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

class NetworkChangeReceiver extends BroadcastReceiver {
    final CyroRiaDataSyncService service;
    NetworkChangeReceiver(CyroRiaDataSyncService service){
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprsInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State gprs = gprsInfo != null ? gprsInfo.getState() : null;

        // Mobile connected while Wi-Fi is not, or while there is no Wi-Fi at all.
        if (gprs != null && State.CONNECTED != wifi && State.CONNECTED == gprs){ //mobile网络
            // Calling startService on a service that is already running only calls onStartCommand
            // again, where the syncRequest guard blocks a second request.
            service.startService(new Intent(context, CyroRiaDataSyncService.class));
            return;
        }
        else if ((wifi == null || gprs == null || State.CONNECTED == wifi || State.CONNECTED == gprs)
                && wifi != null && State.CONNECTED == wifi) { //wifi开启
            service.startService(new Intent(context, CyroRiaDataSyncService.class));
            return;
        }else {
            return;
        }
    }
}
