package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ Open SDK entry point (com.tencent.tauth.Tencent): sign-in and share answer on
 * the main thread as the QQ service does on success. Sign-in hands out an access token and an
 * open id that stay the same for the app id (one stand-in QQ user). The last share is kept in a
 * preference file ("tencent_stand_in": where it went, "qq" or "qzone", and its link), as the
 * service receives it.
 */
public class Tencent {
	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		String openId = UUID.nameUUIDFromBytes(("openid:" + token.getAppId()).getBytes()).toString()
				.replace("-", "").toUpperCase();
		String accessToken = UUID.nameUUIDFromBytes(("token:" + openId).getBytes()).toString()
				.replace("-", "").toUpperCase();
		token.setOpenId(openId);
		token.setAccessToken(accessToken, "7776000");
		JSONObject reply = new JSONObject();
		try {
			reply.put("ret", 0);
			reply.put("openid", openId);
			reply.put("access_token", accessToken);
			reply.put("expires_in", "7776000");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		complete(listener, reply);
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		keep(activity, "qq", params);
		complete(listener, shareReply());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		keep(activity, "qzone", params);
		complete(listener, shareReply());
	}

	private static void keep(Context context, String target, Bundle params) {
		context.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE).edit().putString("target", target)
				.putString("targetUrl", params.getString("targetUrl")).commit();
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	/** Results were already delivered when the call was made; nothing is left to hand over. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public static boolean handleResultData(Intent data, IUiListener listener) {
		return false;
	}

	private static JSONObject shareReply() {
		JSONObject reply = new JSONObject();
		try {
			reply.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return reply;
	}

	/** Delivers a reply on the main thread, after the caller's current step, as the SDK does. */
	static void complete(final IUiListener listener, final Object reply) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(reply);
			}
		});
	}
}
