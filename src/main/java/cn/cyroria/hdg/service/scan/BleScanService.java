/*
 * Runs repeating Bluetooth LE scans of 10 s, separated by 1 s pauses, for as long as a scan is
 * requested, and passes results to LeScanDispatcher. Clients bind to get a ScanBinder: its
 * resumeScan and pauseScan set or clear scanRequested, and its listeners are keyed by class name,
 * so one instance per class is kept. Timing uses handler callbacks of at most 1 s each.
 * ScanCycleEndRunnable re-checks stopTime through scheduleStop, and ScanRestartRunnable re-checks
 * nextScanTime through startScan, so a cycle ends or restarts within a second of its deadline.
 */
package cn.cyroria.hdg.service.scan;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.cyroria.hdg.util.LogUtil;

import java.util.Date;
import java.util.HashMap;

public class BleScanService extends Service {

    private static final String logTag = BleScanService.class.getName();


    /**
     * True from a cycle's start until startScan(false). stopScan only acts while it is set.
     */
    private boolean scanning; //扫描开启关闭用
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set when a cycle stops, so the following startScan(true) begins a new scan instead of
     * treating the old one as still running.
     */
    private boolean cycleDone;

    private Handler handler = new Handler();
    private BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * Set by resumeScan and cleared by pauseScan. stopScan reads it to decide whether another
     * cycle follows.
     */
    private boolean scanRequested;

    //监听器列表
    HashMap<String, LeScanListener> scanListeners = new HashMap<String, LeScanListener>();
    /**
     * Each cycle scans for scanPeriodMs and then waits pausePeriodMs before the next one.
     */
    private long scanPeriodMs = 1000l * 10;
    private long pausePeriodMs = 1000l;
    /**
     * True while the start/stop cycle is scheduled. resumeScan starts a cycle only when it is
     * false, and stopScan clears it once scanning is no longer requested.
     */
    private boolean active = false;
    private long scanStartTime = 0l;
    private long lastStopTime = 0l;
    private long nextScanTime = 0l;
    private long stopTime = 0l;
    /**
     * LeScanDispatcher uses these to drop repeat results from the same address within 500 ms.
     */
    long lastCallbackTime = System.currentTimeMillis();
    String lastAddress;

    /**
     * Scan For Prescribed Period
     */
    final void startScan(Boolean enableIt) {
        active = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.w(logTag, "Not supported prior to API 18.");
        } else if (enableIt) {
            // Before nextScanTime, the call re-posts itself in steps of at most 1 s. Example: a
            // cycle stopped at t=10000 sets nextScanTime to 11000, so this waits 1000 ms, and the
            // retry finds waitTime <= 0 and scans.
            long waitTime = nextScanTime - currentTime();
            if (waitTime > 0) {
                handler.postDelayed(new ScanRestartRunnable(this),
                        (waitTime > 1000) ? 1000 : waitTime);
            } else {
                if (scanning && !cycleDone) {
                    LogUtil.debug("We are already scanning");
                } else {
                    scanning = true;
                    cycleDone = false;
                    try {
                        if (getAdapter2() != null) {
                            if (getAdapter2().isEnabled()) {
                                // With scanRequested false, the adapter scan is not started, but
                                // the timing below still runs, so the next stopScan ends the cycle
                                // and clears active.
                                if (scanRequested) {
                                    try {
                                        getAdapter2().startLeScan(
                                                leScanCallback);
                                    } catch (Exception e) {
                                        Log.w("Internal Android exception scanning for ble: ", e);
                                    }
                                } else {
                                    LogUtil.debug("Scanning unnecessary");
                                }
                                scanStartTime = currentTime();
                            } else {
                                Log.w(logTag,
                                        "Bluetooth is disabled.  Cannot scan for ble.");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("TAG",
                                "Exception starting bluetooth scan.  Perhaps bluetooth is disabled or unavailable?");
                    }
                }
                // stopTime is reset whether or not a new scan started, and scheduleStop begins
                // polling it.
                stopTime = currentTime() + scanPeriodMs;
                scheduleStop();
                LogUtil.debug("Scan started");
            }
        } else {
            LogUtil.debug("disabling scan");
            scanning = false;
            if (getAdapter2() != null) {
                try {
                    getAdapter2().stopLeScan(leScanCallback);
                } catch (Exception e) {
                    Log.w("Internal Android exception scanning for ble: ", e);
                }
                lastStopTime = currentTime();
            }
        }

    }

    /**
     * Stop Scan After After Prescribed Period
     */
    final void scheduleStop() {
        // Example: with stopTime 10 s away, about ten 1000 ms ScanCycleEndRunnable callbacks pass
        // before stopScan runs.
        long waitTime = stopTime - currentTime();
        if (waitTime > 0) {
            LogUtil.debug("Waiting to stop scan for another "
                    + waitTime + " milliseconds");
            handler.postDelayed(new ScanCycleEndRunnable(this),
                    (waitTime > 1000) ? 1000 : waitTime);
        } else {
            stopScan();

        }
    }

    /**
     * Stop Scan
     */
    private void stopScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.w(logTag, "Not supported prior to API 18.");
        } else {
            LogUtil.debug("Done with scan cycle");
            if (scanning) {
                if (getAdapter2() != null) {
                    if (getAdapter2().isEnabled()) {
                        try {
                            getAdapter2().stopLeScan(leScanCallback);
                        } catch (Exception e) {
                            Log.w("Internal Android exception scanning for ble: ",
                                    e);
                        }
                        lastStopTime = currentTime();
                    } else {
                        Log.w(logTag,
                                "Bluetooth is disabled.  Cannot scan for ble.");
                    }
                }
                cycleDone = true;
                // The next cycle cannot start before pausePeriodMs has passed; startScan(true)
                // waits for it through ScanRestartRunnable.
                nextScanTime = currentTime() + pausePeriodMs;
                if (scanRequested) {
                    startScan(true);
                } else {
                    LogUtil.debug("Scanning disabled. ");
                    active = false;
                }
            }
        }
    }

    /**
     * Caches the adapter from BluetoothManager on first use. Returns null below API 18 or when the
     * manager reports no adapter.
     */
    private BluetoothAdapter getAdapter2() {
        BluetoothAdapter adapter = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.w(logTag, "Not supported prior to API 18.");
        } else {
            if (bluetoothAdapter == null) {
                final BluetoothManager bluetoothManager = (BluetoothManager) this
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
            adapter = bluetoothAdapter;
        }
        return adapter;
    }

    /**
     * Starts a cycle only when none is active. Otherwise it just sets the flag that stopScan reads
     * at the end of the running cycle.
     */
    public void resumeScan() {
        scanRequested = true;
        if (!active) {
            startScan(true);
        }
    }

    /**
     * Stops the adapter scan at once but leaves the cycle timers in place. The next stopScan sees
     * scanRequested false and clears active.
     */
    public void pauseScan() {
        scanRequested = false;
        if (getAdapter2() != null) {
            getAdapter2().stopLeScan(leScanCallback);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(logTag, "binding");
        return new ScanBinder(this);
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback must exist before any scan starts, since startLeScan and stopLeScan are
        // given this instance.
        leScanCallback = new LeScanDispatcher(this);
    }

    @Override
    public void onDestroy() {
        // Listeners and all pending cycle callbacks are removed before scanning stops, so no
        // scheduled restart runs after destruction.
        scanListeners.clear();
        handler.removeCallbacksAndMessages(null);
        startScan(false);
        if (bluetoothAdapter != null) {
            try {
                getAdapter2().stopLeScan(leScanCallback);
            } catch (Exception e) {
                Log.w("Internal Android exception scanning for ble: ", e);
            }
            lastStopTime = new Date().getTime();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            intent.getAction();
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(logTag, "unbinding");
        return false;
    }

}
