/*
 * Puts the caller's params string in the body of command 32 and turns the reply into a Long count.
 * The body is set in the constructor, so the request needs no further setup before it is queued.
 * Any exception raised while the bytes are converted is reported as a ParseError and is not
 * thrown.
 */
package cn.cyroria.hdg.request;

import android.content.Context;

import cn.cyroria.hdg.util.ByteUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class CyroRiaCountRequest extends ApiRequest<Long> {

    public CyroRiaCountRequest(Context context, String params, ListenerHolder<Long> response) {
        super(32, response.getListener(), response.getErrorListener());
        this.setBodyJson(params);
    }

    @Override
    protected Response<Long> parseNetworkResponse(NetworkResponse response) {
        try {
            Long result = 0L;
            byte[] data = response.data;
            // An empty body gives 0; otherwise the body is read as a long with ByteUtils.bytesToLong.
            if (data.length > 0) {
                result = ByteUtils.bytesToLong(data);
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
