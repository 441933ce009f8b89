/*
 * Sends command 51 and parses the UTF-8 JSON reply into a SquareShakeBean, delivering null for an
 * empty body. Parsing first sleeps one second on Volley's worker thread, so delivery comes at
 * least that long after the reply. An interrupt during the sleep is swallowed.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.SquareShakeBean;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class SquareShakeRequest extends ApiRequest<SquareShakeBean>{

	public SquareShakeRequest(ListenerHolder<SquareShakeBean> listenerHolder) {
		super(51, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}
	
	@Override
	protected Response<SquareShakeBean> parseNetworkResponse(NetworkResponse response) {
		try {
			Thread.sleep(1000);
		} catch (Exception ex) {
			
		}
		
		Response<SquareShakeBean> result;
		try {		
			SquareShakeBean squareShake = null;
			
			byte[] body = response.data;
			if (body.length > 0) {
				String jsonStr = new String(body, "UTF-8");
				// The target type comes from SquareShakeTypeRef, as in the other JSON requests.
				squareShake = JSON.parseObject(jsonStr,
						new SquareShakeTypeRef(this).getType());
			}
					
			result = Response.success(squareShake,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}
}
