/*
 * Sends command 53 and turns the UTF-8 reply into one ZoneDooItem via ZoneDooItem.parseZoneItem,
 * passing 4 as its second argument. That is the same value the category list request gives
 * parseJson. An empty body yields a successful null, and any exception becomes a ParseError.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZoneDooItem;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * zone doo详情
 */
public class ZoneDooItemRequest extends ApiRequest<ZoneDooItem> {

    public ZoneDooItemRequest(ListenerHolder<ZoneDooItem> response) {
        super(53, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<ZoneDooItem> parseNetworkResponse(NetworkResponse response) {
        try {
            ZoneDooItem result = null;

            byte[] data = response.data;
            if (data.length > 0) {
                result = ZoneDooItem.parseZoneItem(new String(data, "UTF-8"), 4);
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
