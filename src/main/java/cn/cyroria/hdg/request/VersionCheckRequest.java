/*
 * Sends command 1 with the SDK level, device model and token, and compares the server's version
 * code with the app's own. A newer version is recorded in preferences under VER_INFO with a
 * hasRemind flag and delivered. When the server's version is not newer, the record is cleared and
 * null is delivered. The stored record is read first so an existing reminder flag can be kept.
 */
package cn.cyroria.hdg.request;

import android.content.Context;
import android.os.Build;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class VersionCheckRequest extends ApiRequest<VersionInfo> {

	private Context context;

	public VersionCheckRequest(Context context,
			ListenerHolder<VersionInfo> listenerHolder) {
		super(1, listenerHolder.getListener(), listenerHolder.getErrorListener());

		this.context = context;

		// ApiRequest.getBody serializes this map to JSON with keys v, m and t.
		Map<String, Object> bodyValues = new HashMap<String, Object>();
		bodyValues.put("v", Build.VERSION.SDK_INT);
		bodyValues.put("m", Build.MODEL);
		bodyValues.put("t", IApplication.getToken());

		setBody(bodyValues);
	}

	@Override
	protected Response<VersionInfo> parseNetworkResponse(NetworkResponse response) {
		VersionInfo info_ = null;

		// 先读取本地版本信息文件
		try {
			// A missing or unreadable record leaves info_ null; the exception is swallowed so the
			// reply is still processed.
			String infoData = PreferenceUtil.getString(context, "VER_INFO",
					null);
			info_ = JSON.parseObject(infoData, VersionInfo.class);
		} catch (Exception ex) {

		}

		Response<VersionInfo> result;
		try {

			// 获取版本信息
			if (response.data.length > 0) {
				String jsonStr = new String(response.data, "UTF-8");
				JSONObject tmp = JSON.parseObject(jsonStr);
				int versionIntCode = tmp.getIntValue("i");

				if (versionIntCode > IApplication.getVersionCode()) {
					// 比较版本信息
					String versionExpain = tmp.getString("e");
					if (info_ == null) {
						info_ = new VersionInfo();
						info_.setHasRemind(false);
						info_.setVerCode(versionIntCode);
						info_.setVerName(versionExpain);
						
						PreferenceUtil.putString(context,"VER_INFO",
								JSON.toJSONString(info_));
					} else {
						// The record is rewritten only for a newer server version or if hasRemind
						// is false. Stored 12 with hasRemind true and server 12 keeps the record
						// unchanged, while server 13 resets hasRemind to false.
						if (versionIntCode > info_.getVerCode() || info_.isHasRemind() == false) {
							info_.setHasRemind(false);
							info_.setVerCode(versionIntCode);
							info_.setVerName(versionExpain);
							
							PreferenceUtil.putString(context,"VER_INFO",
									JSON.toJSONString(info_));
						}
					}
				} else {
					// 清除本地版本信息记录
					PreferenceUtil.putString(context,
							"VER_INFO", null);
					info_ = null;
				}
			}

			result = Response.success(info_,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception ex) {
			result = Response.error(new ParseError(ex));
		}
		return result;
	}

}
