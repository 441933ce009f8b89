/*
 * Sends command 22 and expects a gzip-compressed UTF-8 JSON reply. It inflates the reply, parses
 * it into a RankInfoBean and saves it through RankInfoBean.saveRankInfo before delivery. The save
 * runs on Volley's worker thread, not the main thread. An empty body delivers null and saves
 * nothing, and any failure, whether bad gzip, bad JSON or the save, becomes a ParseError.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.RankInfoBean;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public class RankInfoRequest extends ApiRequest<RankInfoBean> {

	public RankInfoRequest(ListenerHolder<RankInfoBean> listenerHolder) {		
		super(22, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected Response<RankInfoBean> parseNetworkResponse(NetworkResponse response) {
		Response<RankInfoBean> result;
		try {
			RankInfoBean rankInfo = null;
			
			byte[] body = response.data;
			if (body.length > 0) {
				// The stream is read 4096 bytes at a time until read returns -1; closing it in
				// finally releases the inflater even when reading throws.
				GZIPInputStream gis = new GZIPInputStream(
						new ByteArrayInputStream(body));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try {

				byte[] buffer = new byte[4096];

				int t = 0;
				while (true) {
					t = gis.read(buffer, 0, 4096);
					if (t == -1) {
						break;
					}
					bos.write(buffer, 0, t);
				}
				} finally {
					gis.close();
				}

				String jsonStr = new String(bos.toByteArray(), "UTF-8");
				// The target type comes from RankInfoTypeRef, a TypeReference subclass.
				rankInfo = JSON.parseObject(jsonStr,
						new RankInfoTypeRef(this).getType());

				// 保存
				RankInfoBean.saveRankInfo(IApplication.getInstance()
						.getApplicationContext(), rankInfo);				
			}
			
			result = Response.success(rankInfo,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}

}
