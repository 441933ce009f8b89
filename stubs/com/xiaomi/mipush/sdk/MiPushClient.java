package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient): the calls the app makes
 * succeed at once; the paused flag is kept in a preference file, and each command result is sent to
 * the app's PushMessageReceiver as the service does.
 */
public class MiPushClient {
	public static final String COMMAND_REGISTER = "register";
	public static final String COMMAND_SET_ALIAS = "set-alias";
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

	static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String appId, String appKey) {
		sendResult(context, COMMAND_REGISTER, UUID.randomUUID().toString());
	}

	public static void setAlias(Context context, String alias, String category) {
		sendResult(context, COMMAND_SET_ALIAS, alias);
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
