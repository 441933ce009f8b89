package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver): turns the
 * broadcasts of the MiPushClient stand-in into command results and messages.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("command")) {
			onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"),
					intent.getStringArrayListExtra("arguments"), intent.getLongExtra("resultCode", 0L),
					intent.getStringExtra("reason")));
		} else if (intent.hasExtra("content")) {
			onReceiveMessage(context, new MiPushMessage(intent.getStringExtra("content")));
		}
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveMessage(Context context, MiPushMessage message) {
	}
}
