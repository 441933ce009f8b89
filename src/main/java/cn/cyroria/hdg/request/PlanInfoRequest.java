/*
 * Parses a UTF-8 JSON response body into a PlanInfoBean and delivers it to the listener taken from
 * the holder.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.PlanInfoBean;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class PlanInfoRequest extends ApiRequest<PlanInfoBean> {
	
	public PlanInfoRequest(ListenerHolder<PlanInfoBean> holder) {
		super(16, holder.getListener(),
				holder.getErrorListener());
	}
	
	@Override
	protected Response<PlanInfoBean> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// An empty body yields a null result that is delivered as a success, not as an error.
			String json = response.data.length > 0 ? new String(response.data, "UTF-8") : null;
			
			return Response.success(json != null ? JSON.<PlanInfoBean>parseObject(json, new PlanInfoTypeReference(
					this).getType()) : null,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both catch branches wrap the exception in the same ParseError, so JSON errors from
			// fastjson reach the error listener the same way as encoding errors.
			return Response.error(new ParseError(e));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
