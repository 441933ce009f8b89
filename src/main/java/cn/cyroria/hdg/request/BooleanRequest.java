/*
 * Turns the response body into a Boolean, which goes to the listeners taken from a ListenerHolder.
 */
package cn.cyroria.hdg.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class BooleanRequest extends ApiRequest<Boolean> {
	
	public BooleanRequest(ListenerHolder<Boolean> holder) {
		super(20, holder.getListener(),
				holder.getErrorListener());
	}
	
	@Override
	protected Response<Boolean> parseNetworkResponse(
			NetworkResponse response) {
		try {
			
			// True only for a body of exactly one byte with value 1. An empty body, a longer body
			// or any other single byte gives false, never an error.
			return response.data.length == 1 && response.data[0] == 1? Response.success(true,
					HttpHeaderParser.parseCacheHeaders(response))
					: Response.success(false, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
