/*
 * Sends command 48, parses the UTF-8 reply through ZoneDooItem.parseJson with argument 2, and
 * stores the result under ZONE_DOO_SIGN_LIST before delivering it. An empty body produces an empty
 * list instead of null, and that list is still saved.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.ZoneDooItem;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.List;

public class ZoneDooListRequest extends ApiRequest<List<ZoneDooItem>> {

	public ZoneDooListRequest(
			ListenerHolder<List<ZoneDooItem>> listenerHolder) {
		super(48, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected Response<List<ZoneDooItem>> parseNetworkResponse(NetworkResponse response) {
		Response<List<ZoneDooItem>> result;
		try {
			List<ZoneDooItem> list = null;
			if (response.data.length > 0) {				
				String res = new String(response.data, "UTF-8");
				list = ZoneDooItem.parseJson(res, 2);
			} else {
				list = new ArrayList<ZoneDooItem>();
			}
			
			// 保存到本地缓存
			ZoneDooItem.saveZoneDooTieList(IApplication.getInstance(), 
					"ZONE_DOO_SIGN_LIST", list);
			
			// Saving runs on Volley's worker thread before delivery; if parsing or saving throws,
			// the list is not delivered and a ParseError is reported instead.
			result = Response.success(list,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}

}
