/*
 * Sends command 57 and builds a ZoneDooItemContainer from the UTF-8 reply text with
 * ZoneDooItemContainer.parseJson. An empty body gives a successful null result, not an empty
 * container. Any exception during decoding or parsing reaches the error listener as a ParseError,
 * and nothing is cached.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZoneDooItemContainer;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ZoneDooItemContainerRequest extends ApiRequest<ZoneDooItemContainer> {

    public ZoneDooItemContainerRequest(ListenerHolder<ZoneDooItemContainer> response) {
        super(57, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<ZoneDooItemContainer> parseNetworkResponse(NetworkResponse response) {
        try {
            ZoneDooItemContainer result = null;

            byte[] data = response.data;
            if (data.length > 0) {
                result = ZoneDooItemContainer.parseJson(new String(data, "UTF-8"));
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
