/*
 * Sends command 24 through ApiRequest and hands the listener only the first byte of the reply;
 * later bytes are ignored. An empty reply throws on data[0] and reaches the listener as a
 * ParseError.
 */
package cn.cyroria.hdg.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteFlagRequest extends ApiRequest<Byte> {

    public ByteFlagRequest(ListenerHolder<Byte> response) {
        super(24, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<Byte> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(response.data[0], HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Passes the string unchanged to setBodyJson.
     */
    public void setBody(String body) {
        this.setBodyJson(body);
    }

}
