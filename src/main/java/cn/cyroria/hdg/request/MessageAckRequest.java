/*
 * Posts a JSON array of message keys. Its fixed AckSuccessListener marks those keys deleted in
 * MessageDao once the request succeeds, and AckErrorListener drops any failure.
 */
package cn.cyroria.hdg.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.List;

public class MessageAckRequest extends ApiRequest<Boolean>{
	
	public MessageAckRequest(Context appContext, List<String> keys) {
		super(27, new AckSuccessListener(appContext, keys), new AckErrorListener());
		
		setBodyJson(JSON.toJSONString(keys));
	}
	
	@Override
	protected Response<Boolean> parseNetworkResponse(
			final NetworkResponse response) {
		try {
			// The body is never read, so any response Volley treats as successful triggers
			// markDeleted.
			return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

}
