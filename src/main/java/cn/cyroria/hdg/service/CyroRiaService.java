/*
 * Background service that finds the user's guitar over Bluetooth LE, connects to it and runs
 * commands against it. onCreate registers a Bluetooth state receiver, creates the Handler and
 * binds BleScanService. Once bound, BleServiceConnection adds DeviceScanCallback as the scan
 * listener and scheduleConnect posts a scan start. DeviceScanCallback opens the GATT connection
 * when an advertisement matches guitarId, and CyroRiaGattCallback receives its events. Command
 * tasks run one at a time on a single-thread executor, while state and data broadcasts are posted
 * to the handler.
 */
package cn.cyroria.hdg.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.service.scan.BleScanService;
import cn.cyroria.hdg.service.scan.LeScanListener;
import cn.cyroria.hdg.service.scan.ScanBinder;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CyroRiaService extends Service {

    /** Service UUID to use. */
    static final UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** Characteristic UUID to use. */
    static final UUID notifyCharUuid = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    /** Descriptor UUID to use. */
    static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Static and single-threaded, so command tasks from every instance run one after another in
     * submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    ServiceConnection bleConnection = new BleServiceConnection(this);
    LeScanListener scanCallback = new DeviceScanCallback(this);
    final BluetoothGattCallback gattCallback = new CyroRiaGattCallback(this);

    Runnable scanTask = new ServiceRefreshRunnable(this);
    Runnable disconnectTask = new ServiceResetRunnable(this);

    ScanBinder scanBinder;
    /**
     * Hex string compared with advertised payloads. When it is null, scanning is paused and no
     * connection is made.
     */
    String guitarId = null;
    final byte[] buffer = new byte[8];

    BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Created in onCreate; calling postState, postData or the schedule methods before that throws
     * NullPointerException.
     */
    Handler handler;
    long syncTime;
    long lastSensorValue;
    /**
     * Non-null while a connection exists or is being opened; DeviceScanCallback connects only
     * while it is null.
     */
    BluetoothGatt gatt;

    void postState(int state) {
        // Broadcasts go through the handler, so tasks on the executor or on callback threads hand
        // off to the handler's thread.
        handler.post(new PostStateRunnable(this,  state));
    }

    void postData(CyroRiaData data){
        handler.post(new PostDataRunnable(this, data));
    }

    /**
     * The executor is recreated if it has been shut down, so later tasks still run.
     */
    private void runBleTask(Runnable r){
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            LogUtil.error("Ble 操作线程池 初始化！");
        }

        executor.execute(r);
    }

    private void disconnectGatt() {
        if (gatt != null) {
            // After disconnect and close, gatt is cleared and state 0 is broadcast; with no
            // connection, nothing is posted.
            gatt.disconnect();
            if (gatt != null) {
                gatt.close();
            }
            gatt = null;
            postState(0);
        }
    }

    final void scheduleConnect() {
        // Called from onServiceConnected and from onStartCommand when a guitar is set. Each call
        // posts its own runnable, so two calls schedule two scan starts.
        handler.postDelayed(new ScanStartRunnable(this), 1000);
    }

    final void scheduleRetry() {
        // Posts ScanStopRunnable after one second; onStartCommand uses this when there is no
        // guitarId.
        handler.postDelayed(new ScanStopRunnable(this), 1000);
    }

    final void enqueueStateQuery() {
        // Queues NotificationEnableTask behind any command already waiting on the executor.
        runBleTask(new NotificationEnableTask(this, this));
    }

    public void readDate(){
        runBleTask(new ReadDateCommand(this, this));
    }

    public void writeTime(BluetoothGatt gatt){
        runBleTask(new WriteTimeCommand(this, this, gatt));
    }

    public void readRealtime(){
        runBleTask(new ReadRealtimeCommand(this, this));
    }

    public void readBattery(){
        runBleTask(new ReadBatteryCommand(this, this));
    }


    private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        handler = new Handler();
        bindService(new Intent(this, BleScanService.class), bleConnection, BIND_AUTO_CREATE);

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stateReceiver);
        LogUtil.debug("GuitarDataService onDestroy");
        // -1 is stored as the guitar battery level when the service shuts down.
        PreferenceUtil.putInt(this, "GUITAR_BATTERY", -1);

        // Removing handler callbacks after disconnectGatt also drops the state-0 broadcast it just
        // posted, if that broadcast has not run yet.
        unbindService(bleConnection);
        disconnectGatt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    UserInfoBean user;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The user is reloaded on every start, so a change of user or guitar takes effect at the
        // next startService call.
        user = UserInfoBean.getUser(this);
        guitarId = user != null ? user.getGt() : null;

        // Without a guitar, any connection is closed and a scan stop is scheduled; with one, a
        // scan start is scheduled.
        if (guitarId == null) {
            disconnectGatt();
            scheduleRetry();
        } else {
            scheduleConnect();
        }

        return START_STICKY;
    }
}
