/*
 * Sends command 54 and parses the UTF-8 reply into a ZoneDooItem list with ZoneDooItem.parseJson
 * and the argument 5. Nothing is cached here. Unlike the category and sign list requests, an empty
 * body gives a null list rather than an empty one. Exceptions become a ParseError.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZoneDooItem;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.List;

public class ZoneDooPageRequest extends ApiRequest<List<ZoneDooItem>> {

    public ZoneDooPageRequest(ListenerHolder<List<ZoneDooItem>> response) {
        super(54, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<List<ZoneDooItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            List<ZoneDooItem> result = null;

            byte[] data = response.data;
            if (data.length > 0) {
                result = ZoneDooItem.parseJson(new String(data, "UTF-8"), 5);
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
