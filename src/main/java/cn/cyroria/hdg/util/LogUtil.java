/*
 * Sends debug and error messages to the Android log under one fixed tag, unless the static enabled
 * switch is false.
 */
package cn.cyroria.hdg.util;

import android.util.Log;

/**
 * LOG日志工具类.
 * 
 */
public class LogUtil
{
	// 是否显示log
	public static boolean enabled = true;

	public static void debug(String message)
	{
		if (enabled)
		{
			Log.d("DemoApp", message);
		}
	}

	public static void error(String message)
	{
		if (enabled)
		{
			Log.e("DemoApp", message);
		}
	}
}
