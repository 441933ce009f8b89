package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.SquareShakeBean;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

public class SquareShakeRequest extends ApiRequest<SquareShakeBean>{

	public SquareShakeRequest(ListenerHolder<SquareShakeBean> listenerHolder) {
		super(51, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}
	
	@Override
	protected n<SquareShakeBean> a(k response) {
		try {
			Thread.sleep(1000);
		} catch (Exception ex) {
			
		}
		
		n<SquareShakeBean> result;
		try {		
			SquareShakeBean squareShake = null;
			
			byte[] body = response.b;
			if (body.length > 0) {
				String jsonStr = new String(body, "UTF-8");
				squareShake = JSON.parseObject(jsonStr,
						new SquareShakeTypeRef(this).getType());
			}
					
			result = n.a(squareShake,
					i.a(response));
		} catch (Exception ex) {
			result = n.a(new ParseError(ex));
		}
		return result;
	}
}
