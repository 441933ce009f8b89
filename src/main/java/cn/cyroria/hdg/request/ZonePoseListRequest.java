/*
 * Sends whatever command number the caller passes as type. It parses the UTF-8 JSON reply into a
 * ZonePoseItem list with fastjson, using ZonePoseListTypeReference for the generic list type, and
 * caches nothing.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZonePoseItem;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.List;

public class ZonePoseListRequest extends ApiRequest<List<ZonePoseItem>> {

    public ZonePoseListRequest(int type, ListenerHolder<List<ZonePoseItem>> response) {
        super(type, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<List<ZonePoseItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            List<ZonePoseItem> result = null;

            byte[] data = response.data;
            // An empty reply reaches the listener as an empty list rather than null. Any exception
            // from decoding or parsing is passed on as a ParseError.
            if (data.length > 0) {
                result = JSON.parseObject(new String(data, "UTF-8"),
                        new ZonePoseListTypeReference(this).getType());
            } else {
                result = new ArrayList<ZonePoseItem>();
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
