package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserWithPlanInfo;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

public class UserPlanRequest extends ApiRequest<UserWithPlanInfo> {

	public UserPlanRequest(ListenerHolder<UserWithPlanInfo> listenerHolder) {		
		super(3, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected n<UserWithPlanInfo> a(k response) {
		n<UserWithPlanInfo> result;
		try {
			UserWithPlanInfo userPlanInfo = null;
			
			byte[] body = response.b;
			if (body.length > 0) {
				String str = new String(body, "UTF-8");
				userPlanInfo = JSON.parseObject(str,
						new UserPlanTypeRef(this).getType());
			}
			
			result = n.a(userPlanInfo,
					i.a(response));
		} catch (Exception ex) {
			result = n.a(new ParseError(ex));
		}
		return result;
	}
}
