/*
 * Sends command 28 and delivers true only when the body is exactly one byte equal to 1. Any other
 * body, including an empty one, gives false rather than an error. Results are only logged by
 * ShareResultListener, and errors are dropped by SilentErrorListener.
 */
package cn.cyroria.hdg.request;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ShareRequest extends ApiRequest<Boolean> {

	public ShareRequest() {
		super(28, new ShareResultListener(), new SilentErrorListener());
	}

	@Override
	protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
		Response<Boolean> result;
		try {
			if (response.data.length == 1 && response.data[0] == 1) {
				result = Response.success(true,
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(false,
						HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}
}
