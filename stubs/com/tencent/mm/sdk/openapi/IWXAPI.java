package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK API (com.tencent.mm.sdk.openapi.IWXAPI).
 */
public interface IWXAPI {
	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
