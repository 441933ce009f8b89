package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.ZoneDooItem;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

import java.util.ArrayList;
import java.util.List;

public class ZoneDooListRequest extends ApiRequest<List<ZoneDooItem>> {

	public ZoneDooListRequest(
			ListenerHolder<List<ZoneDooItem>> listenerHolder) {
		super(48, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected n<List<ZoneDooItem>> a(k response) {
		n<List<ZoneDooItem>> result;
		try {
			List<ZoneDooItem> list = null;
			if (response.b.length > 0) {				
				String res = new String(response.b, "UTF-8");
				list = ZoneDooItem.parseJson(res, 2);
			} else {
				list = new ArrayList<ZoneDooItem>();
			}
			
			// 保存到本地缓存
			ZoneDooItem.saveZoneDooTieList(IApplication.getInstance(), 
					"ZONE_DOO_SIGN_LIST", list);
			
			result = n.a(list,
					i.a(response));
		} catch (Exception ex) {
			result = n.a(new ParseError(ex));
		}
		return result;
	}

}
