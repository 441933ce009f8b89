/*
 * Background service that uploads stored counts when it is started while a network is available.
 * onStartCommand sends a CyroRiaCountRequest for the current user's guitar. Its Long reply goes to
 * LocalTimeResponseListener, which leads either to a save request (SyncRequestListener) or
 * directly to an intraday request (GuitarSyncResultListener). syncRequest is the in-flight guard:
 * it is set here and cleared by the error listeners and by GuitarSyncResultListener, so a start
 * while it is non-null only logs. A connectivity receiver registered in onCreate starts the
 * service again when a network connects.
 */
package cn.cyroria.hdg.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.CyroRiaCountRequest;
import cn.cyroria.hdg.request.ListenerHolder;

public class CyroRiaDataSyncService extends Service {
    /**
     * Loaded at the start of a sync; the response listeners read the user key and guitar code from
     * it.
     */
    UserInfoBean user;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    /**
     * The three listener pairs form the chain: time reply and error, save reply and error, then
     * the final intraday result and error.
     */
    private ListenerHolder<Long> timeRequestListener = new ListenerHolder<Long>(new LocalTimeResponseListener(this), new SyncErrorListener(this));
    ListenerHolder<Long> dataRequest = new ListenerHolder<Long>(new SyncRequestListener(this), new RequestErrorListener(this));
    ListenerHolder<Boolean> syncResultRequest = new ListenerHolder<Boolean>(new GuitarSyncResultListener(this), new GuitarSyncErrorListener(this));

    CyroRiaCountRequest syncRequest;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ScreenUtil.isNetworkConnected(this)) {
                if (syncRequest == null) {
                    user = UserInfoBean.getUser(this);
                    // If no user is stored, nothing is sent and syncRequest stays null, so the
                    // next start tries again.
                    if (user != null) {
                        syncRequest = new CyroRiaCountRequest(this, user.getGt(), timeRequestListener);
                        RequestManager.getInstance(this).addRequest(syncRequest);
                    }
                } else {
                    LogUtil.error("guitarSyncDateRequest  has requesting");
                }
            } else {
                LogUtil.error("Network UnAvailable");
            }
        }


        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above turns into a no-op.
        return Service.START_STICKY;
    }
}
