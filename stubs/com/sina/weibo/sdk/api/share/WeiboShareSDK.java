package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Weibo SDK factory (com.sina.weibo.sdk.api.share.WeiboShareSDK): the API it makes
 * registers at once, reports Weibo present and accepts every share, as Weibo does on success.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				return request != null;
			}
		};
	}
}
