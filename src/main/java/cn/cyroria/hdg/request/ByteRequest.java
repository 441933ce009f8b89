/*
 * Sends API command 15 and delivers the first byte of the response body as a Byte.
 */
package cn.cyroria.hdg.request;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteRequest extends ApiRequest<Byte> {

	public ByteRequest(ListenerHolder<Byte> listenerHolder) {		
		super(15, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected Response<Byte> parseNetworkResponse(NetworkResponse response) {
		Response<Byte> result;
		
		try {
			// An empty body makes data[0] throw, and the catch turns that into a ParseError for
			// the error listener.
			result = Response.success(Byte.valueOf(response.data[0]),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}

}
