/*
 * Acts as the process-wide application object, and onCreate stores it in a static field so the
 * static helpers can reach preferences, package info and the status-bar height from anywhere. On
 * startup it registers push only in the main process, sets the push alias to a device token, and
 * pauses or resumes push from the saved notify switch. It then schedules an alarm and configures
 * the shared image loader. The static accessors work only between onCreate and onTerminate,
 * because they dereference the stored instance.
 */
package cn.cyroria.hdg;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.cyroria.hdg.util.AlarmScheduler;
import cn.cyroria.hdg.util.DeviceUuidFactory;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class IApplication extends Application {
	/**
	 * Set in onCreate and cleared in onTerminate; all static accessors except initImageLoader go
	 * through it.
	 */
	private static IApplication instance;
	/**
	 * In-memory copy of the persisted token; it stays null until the first getOrCreateToken call
	 * fills it.
	 */
	private String token = null;
	private int statusBarHeight;
	
	public static Tencent tencentApi;
	public static IWXAPI wxApi;
	public static IWeiboShareAPI weiboApi;
	
	public static IApplication getInstance() {
		return instance;
	}

    public static String getToken() {
    	return getInstance().getOrCreateToken();
    }
    
    public static String getVersionName() {
    	return getInstance().readVersionName();
    }
    
    public static int getVersionCode() {
    	return getInstance().readVersionCode();
    }
    
    public static void setStatusBarHeight(int height) {
    	getInstance().statusBarHeight = height;
    }
    
    /**
     * Returns 0 until setStatusBarHeight is called.
     */
    public static int getStatusBarHeight() {
    	return getInstance().statusBarHeight;
    }

    public static boolean isNotifyEnabled() {
        // Defaults to true, so notifications stay on until a false value is stored under
        // NOTIFY_SWITCH.
        return PreferenceUtil.getBoolean(getInstance(), "NOTIFY_SWITCH", true);
    }

    public static void setNotifyEnabled(boolean enabled) {
        PreferenceUtil.putBoolean(getInstance(), "NOTIFY_SWITCH", enabled);
    }

	/**
	 * True only when a running process has this pid and a name equal to the package name;
	 * processes of the app running under other names return false.
	 */
	private boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();

		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return  true;
			}
		}

		return false;
	}

    private String getOrCreateToken() {
        // Three-step lookup: the cached field, then the stored preference, then a new device UUID
        // that is persisted so later launches reuse the same value.
        if (token == null) {
            token = PreferenceUtil.getString(this, "token", null);
        }
        
        if(token == null) {
        	token = new DeviceUuidFactory(this).getDeviceUuid().toString();
        	PreferenceUtil.putString(this, "token", token);
        }
        
        return token;
    }
    
    private String readVersionName() {
        String versionName = "V0.0.1";
        try {
            // Prefixes V, so a versionName of 2.3 yields V2.3; if the package lookup fails, the
            // V0.0.1 default is kept.
            versionName = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return versionName;
    }

    private int readVersionCode() {
        // Falls back to 1 when the package info cannot be read.
        int versionCode = 1;
        try {
        	versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return versionCode;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.init();
        // Must be set before getToken and isNotifyEnabled below, because both call getInstance and
        // would otherwise hit a null instance.
        instance = this;

        if (isMainProcess()) {
        	MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
        }

        // Unlike registration, the alias is set in every process, using the persisted token.
        MiPushClient.setAlias(this, getToken(), null);

		if (isNotifyEnabled()) {
			MiPushClient.resumePush(this, null);
		} else {
			MiPushClient.pausePush(this, null);
		}

        AlarmScheduler.scheduleAlarm(this);
        initImageLoader(this);
    }

    /**
     * The disk cache is 52428800 bytes (50 MiB). With a large memory class of 256 MB, the memory
     * cache gets 256 × 1048576 / 8 = 33554432 bytes (32 MiB). Loader threads run at priority 3,
     * and tasks are processed in FIFO order.
     */
    public static void initImageLoader(Context context) {
        // Memory cache gets one eighth of the large-heap memory class
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .diskCacheSize(52428800)
            .tasksProcessingOrder(QueueProcessingType.FIFO)
            .denyCacheImageMultipleSizesInMemory().memoryCache(
            		new LruMemoryCache(((ActivityManager) context.getSystemService("activity")).getLargeMemoryClass() * 1048576 / 8)
            ).build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // From here on, static accessors that call getInstance would hit a null instance.
        instance = null;
    }
}
