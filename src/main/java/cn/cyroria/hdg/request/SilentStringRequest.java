/*
 * Sends a request whose UTF-8 text reply goes to NoOpStringListener. Callers can therefore only
 * trigger the call and never receive the reply.
 */
package cn.cyroria.hdg.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class SilentStringRequest extends ApiRequest<String> {

	public SilentStringRequest() {
		super(8, new NoOpStringListener(), new NoopErrorListener());
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			// An empty body decodes to an empty string, which is still delivered as a success.
			String result = new String(response.data, "UTF-8");
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
