/*
 * Unrelated helpers for display metrics, status-bar height read by reflection, character and email
 * checks, a network-connected test and a calendar-day difference. Each method stands alone, apart
 * from containsInvalidChar calling isValidChar and isNetworkConnected logging through LogUtil.
 */
package cn.cyroria.hdg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 屏幕、网络等工具类.
 * 
 */

public class ScreenUtil {
	// 屏幕像素密度
	public static float getScreenDensity(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	// 屏幕高度
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	// 屏幕宽度
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	// 状态栏高度
	public static int getStatusBarHeight(Context context) {
		// 20 is returned as raw pixels when the reflective lookup fails for any reason.
		int statusBarHeight = 20;
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			// The field holds a resource id, which getDimensionPixelSize turns into pixels for
			// this device.
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	// 是否是合法字符
	private static boolean isValidChar(char c) {
		// A Java char never exceeds 0xFFFF, so surrogate halves count as invalid here;
		// containsInvalidChar accepts them when they form a complete pair.
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c <= 0xD7FF || c >= 0xE000 && c <= 0xFFFD || c >= 0x10000 && c <= 0x10FFFF;
	}

	// 是否是email
	public static boolean isEmail(String email) {
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher mc = pattern.matcher(email);
		return mc.matches();
	}

	// 字符串中是否包含非法字符
	public static boolean containsInvalidChar(String str) {
		for (int i = 0, length = str.length(); i < length; i++) {
			// A high surrogate followed by a low one counts as a valid pair, and both are skipped.
			// A lone surrogate reaches isValidChar and counts as invalid.
			if (Character.isHighSurrogate(str.charAt(i)) && i + 1 < length && Character.isLowSurrogate(str.charAt(i + 1))) {
				i++;
				continue;
			}
			if (!isValidChar(str.charAt(i)))
				return true;
		}
		return false;
	}
	

	public static boolean isNetworkConnected(Context context) {
		boolean flag = false;
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService
				(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null){
			NetworkInfo[] ni = connectivity.getAllNetworkInfo();
			if (ni != null && ni.length > 0){
				for (int i = 0; i < ni.length; i++) {
					LogUtil.error(i + "===状态===" + ni[i].getState());
					LogUtil.error(i + "===类型===" + ni[i].getTypeName());

					// Returns true at the first network in the CONNECTED state. False means there
					// is no manager, no network, or none connected.
					if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return flag;
	}

	public static  int daysBetween(long smdate,long bdate){
		Calendar cal = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal.setTimeInMillis(smdate);
		cal2.setTimeInMillis(bdate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND,0);
		cal2.set(Calendar.MILLISECOND,0);
		// Both dates are cut to local midnight, and rounding seconds to days absorbs 23- and
		// 25-hour daylight-saving days. From 23:59 one day to 00:01 the next gives 1, and an
		// earlier bdate gives a negative result.
		int time1 = (int) (cal.getTime().getTime()/1000);
		int time2 = (int) (cal2.getTime().getTime()/1000);
		int between_days=(int) Math.round((time2-time1)/3600.0/24);
		return between_days;
}

}
