package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Stand-in for the Weibo SDK share API (com.sina.weibo.sdk.api.share.IWeiboShareAPI).
 */
public interface IWeiboShareAPI {
	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, BaseRequest request);
}
