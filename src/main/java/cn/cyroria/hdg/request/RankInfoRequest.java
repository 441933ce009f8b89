package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.RankInfoBean;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public class RankInfoRequest extends ApiRequest<RankInfoBean> {

	public RankInfoRequest(ListenerHolder<RankInfoBean> listenerHolder) {		
		super(22, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected n<RankInfoBean> a(k response) {
		n<RankInfoBean> result;
		try {
			RankInfoBean rankInfo = null;
			
			byte[] body = response.b;
			if (body.length > 0) {
				GZIPInputStream gis = new GZIPInputStream(
						new ByteArrayInputStream(body));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				byte[] buffer = new byte[4096];

				int t = 0;
				while (true) {
					t = gis.read(buffer, 0, 4096);
					if (t == -1) {
						break;
					}
					bos.write(buffer, 0, t);
				}

				String jsonStr = new String(bos.toByteArray(), "UTF-8");
				rankInfo = JSON.parseObject(jsonStr,
						new RankInfoTypeRef(this).getType());

				// 保存
				RankInfoBean.saveRankInfo(IApplication.getInstance()
						.getApplicationContext(), rankInfo);				
			}
			
			result = n.a(rankInfo,
					i.a(response));
		} catch (UnsupportedEncodingException e) {
			result = n.a(new ParseError(e));
		} catch (Exception ex) {
			result = n.a(new ParseError(ex));
		}
		return result;
	}

}
