/*
 * Logs whether a share submission succeeded, based on the Boolean that ShareRequest delivers.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.util.LogUtil;

import com.android.volley.Response;

class ShareResultListener implements Response.Listener<Boolean>{

	@Override
	public void onResponse(Boolean response) {			
		// Unboxing would throw on null, but ShareRequest only delivers true or false.
		if (response) {
			LogUtil.debug("分享提交成功");
		} else {
			LogUtil.debug("分享信息提交失败");
		}
	}
}
