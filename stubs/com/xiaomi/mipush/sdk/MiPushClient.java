package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient): the calls the app makes
 * succeed at once; registration id, aliases and the paused flag are kept in a preference file, and
 * each command result is sent to the app's PushMessageReceiver as the service does.
 */
public class MiPushClient {
	public static final String COMMAND_REGISTER = "register";
	public static final String COMMAND_SET_ALIAS = "set-alias";
	public static final String COMMAND_UNSET_ALIAS = "unset-alias";
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
	public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";

	static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String appId, String appKey) {
		String regId = prefs(context).getString("regId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString();
			prefs(context).edit().putString("regId", regId).putString("appId", appId).commit();
		}
		sendResult(context, COMMAND_REGISTER, regId);
	}

	public static String getRegId(Context context) {
		return prefs(context).getString("regId", null);
	}

	public static void setAlias(Context context, String alias, String category) {
		prefs(context).edit().putString("alias", alias).commit();
		sendResult(context, COMMAND_SET_ALIAS, alias);
	}

	public static List<String> getAllAlias(Context context) {
		String alias = prefs(context).getString("alias", null);
		return alias == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(alias));
	}

	public static void pausePush(Context context, String category) {
		prefs(context).edit().putBoolean("paused", true).commit();
	}

	public static void resumePush(Context context, String category) {
		prefs(context).edit().putBoolean("paused", false).commit();
	}

	private static void sendResult(Context context, String command, String argument) {
		Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("command", command);
		intent.putStringArrayListExtra("arguments", new ArrayList<String>(Arrays.asList(argument)));
		intent.putExtra("resultCode", 0L);
		context.sendBroadcast(intent);
	}
}
