/*
 * Decodes a UTF-8 JSON response body into a UserInfoBean for the listener taken from the holder.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserInfoBean;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class UserInfoUpdateRequest extends ApiRequest<UserInfoBean> {
	
	public UserInfoUpdateRequest(ListenerHolder<UserInfoBean> holder) {
		super(6, holder.getListener(),
				holder.getErrorListener());
	}
	
	@Override
	protected Response<UserInfoBean> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// An empty body becomes a null result reported as a success.
			String json = response.data.length > 0 ? new String(response.data, "UTF-8") : null;
			
			return Response.success(json != null ? JSON.<UserInfoBean>parseObject(json, new UserInfoUpdateTypeReference(
					this).getType()) : null,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Decoding and JSON failures, such as malformed JSON, are all wrapped in a ParseError
			// for the error listener.
			return Response.error(new ParseError(e));
		}
	}
}
