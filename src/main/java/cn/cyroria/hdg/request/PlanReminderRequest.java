/*
 * Passes the first byte of the response body to the holder's listener as a Byte.
 */
package cn.cyroria.hdg.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class PlanReminderRequest extends ApiRequest<Byte> {
	
	public PlanReminderRequest(ListenerHolder<Byte> holder) {
		super(19, holder.getListener(),
				holder.getErrorListener());
	}
	
	@Override
	protected Response<Byte> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// Only the first byte is used. An empty body raises an index exception, which is
			// reported as a ParseError.
			return Response.success(response.data[0],
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
