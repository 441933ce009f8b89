/*
 * Wraps whatever command number the caller chooses and reports the reply body as an Integer. It
 * takes no ListenerHolder and passes null as the second argument to ApiRequest.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.util.ByteUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class IntCodeRequest extends ApiRequest<Integer> {

    public IntCodeRequest(int cmd) {
        super(cmd, null);
    }

    @Override
    protected Response<Integer> parseNetworkResponse(NetworkResponse response) {

        try {
            // The whole body is converted with ByteUtils.bytesToInt; any exception becomes a
            // ParseError.
            return Response.success(ByteUtils.bytesToInt(response.data),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

}
