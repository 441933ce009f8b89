/*
 * Provides static helpers to drop a click that follows an accepted click too soon, and to hide the
 * soft keyboard for a view's window.
 */
package cn.cyroria.hdg.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 防止重复点击，及收起软键盘.
 * 
 */
public class ClickGuard {

	private static final long INTERVAL = 500;

	/**
	 * The time is shared by every caller, so a click in one place can block a click elsewhere.
	 */
	private static long lastClickTime;

	/**
	 * 两次点击间隔过短时返回 true
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		// Only accepted clicks reset the time: clicks at 1000, 1300 and 1600 ms give false, true,
		// false, because 1600 − 1000 ≥ 500.
		if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 收起 view 所在窗口的软键盘
	 */
	public static void hideSoftInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
