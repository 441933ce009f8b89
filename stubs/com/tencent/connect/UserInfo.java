package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Open SDK profile call (com.tencent.connect.UserInfo): answers get_simple_userinfo
 * for the stand-in QQ user with the fields the service returns.
 */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Unlike the QQ SDK, which asks the service over the network, this builds a fixed profile from
	 * the token's open id.
	 */
	public void getUserInfo(IUiListener listener) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("ret", 0);
			reply.put("msg", "");
			reply.put("nickname", "QQ用户");
			reply.put("gender", "男");
			reply.put("figureurl_qq_1", "http://q.qlogo.example/" + token.getOpenId() + "/40");
			reply.put("figureurl_qq_2", "http://q.qlogo.example/" + token.getOpenId() + "/100");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		final IUiListener target = listener;
		final JSONObject answer = reply;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onComplete(answer);
			}
		});
	}
}
