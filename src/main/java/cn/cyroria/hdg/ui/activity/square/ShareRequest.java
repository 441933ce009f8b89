/*
 * Volley request that records a share and reads a single-byte verdict. A body of exactly one byte
 * equal to 1 gives true, any other body gives false, and an exception while parsing becomes a
 * ParseError.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.request.ApiRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

class ShareRequest extends ApiRequest<Boolean> {
	final ShareClickListener owner;

	ShareRequest(final ShareClickListener owner, final int apiCmd, final Response.Listener<Boolean> listener, final Response.ErrorListener errorListener) {
		super(apiCmd, listener, errorListener);
		this.owner = owner;
	}

	@Override
	protected Response<Boolean> parseNetworkResponse(final NetworkResponse response) {
		Response<Boolean> result = null;
		try {
			// 服务端返回单字节 1 表示成功
			if (response.data.length == 1 && response.data[0] == 1) {
				result = Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(false, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}

		return result;
	}
}
