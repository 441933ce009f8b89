/*
 * Sends command 3 and parses the UTF-8 JSON reply into a UserWithPlanInfo through UserPlanTypeRef.
 * An empty body delivers null rather than an error. Any decoding or JSON failure becomes a
 * ParseError, so the error listener is called instead.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserWithPlanInfo;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class UserPlanRequest extends ApiRequest<UserWithPlanInfo> {

	public UserPlanRequest(ListenerHolder<UserWithPlanInfo> listenerHolder) {		
		super(3, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected Response<UserWithPlanInfo> parseNetworkResponse(NetworkResponse response) {
		Response<UserWithPlanInfo> result;
		try {
			UserWithPlanInfo userPlanInfo = null;
			
			byte[] body = response.data;
			if (body.length > 0) {
				String str = new String(body, "UTF-8");
				userPlanInfo = JSON.parseObject(str,
						new UserPlanTypeRef(this).getType());
			}
			
			result = Response.success(userPlanInfo,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}
}
