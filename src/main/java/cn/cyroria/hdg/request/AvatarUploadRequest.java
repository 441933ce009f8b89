package cn.cyroria.hdg.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像上传：PNG 原样作为请求体 POST 到上传服务器，文件名放在 File-Name 头中；
 * 返回体为头像的 URL（UTF-8）。
 */
public class AvatarUploadRequest extends Request<String> {

	private final PngAttachment attachment;
	private final Response.Listener<String> listener;

	public AvatarUploadRequest(PngAttachment attachment, ListenerHolder<String> listenerHolder) {
		super(Method.POST, "http://upload.service.example/AvatarUpload.ashx",
				listenerHolder.getErrorListener());
		this.attachment = attachment;
		this.listener = listenerHolder.getListener();
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("File-Name", attachment.getFileName());
		return headers;
	}

	@Override
	public String getBodyContentType() {
		return attachment.getMimeType();
	}

	@Override
	public byte[] getBody() {
		return attachment.toPngBytes();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String url = new String(response.data, "UTF-8").trim();
			return Response.success(url, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
