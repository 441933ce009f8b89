/*
 * Sends command 80 and parses the UTF-8 JSON reply into one ZonePoseItem with fastjson, taking the
 * target type from ZonePoseItemTypeReference. An empty body produces a successful null result.
 * Malformed JSON, a decoding problem or any other exception is wrapped in a ParseError for the
 * error listener.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZonePoseItem;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 功能:获取动作
 */
public class ZonePoseItemRequest extends ApiRequest<ZonePoseItem> {

    public ZonePoseItemRequest(ListenerHolder<ZonePoseItem> response) {
        super(80, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<ZonePoseItem> parseNetworkResponse(NetworkResponse response) {
        try {
            ZonePoseItem result = null;

            byte[] data = response.data;
            if (data.length > 0) {
                result = JSON.parseObject(new String(data, "UTF-8"),
                        new ZonePoseItemTypeReference(this).getType());
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
