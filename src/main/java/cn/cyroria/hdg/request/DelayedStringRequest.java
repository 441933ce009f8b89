/*
 * Sends command 11 and turns the reply body into a UTF-8 string after a fixed pause.
 * addUserGroupParams builds a body that holds the user token under "u" and the group under "g".
 * The result is null when the reply has zero or one byte, or when its first byte is 2.
 */
package cn.cyroria.hdg.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class DelayedStringRequest extends ApiRequest<String> {

    public DelayedStringRequest(ListenerHolder<String> response) {
        super(11, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Waits two seconds before parsing each response; an interrupt is logged, the thread's
            // interrupt status is kept, and parsing goes on.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        try {
            String result = null;

            byte[] data = response.data;
            // Bodies of length 0 or 1 leave the result null. For example, a single byte [5] gives
            // null, [2, 65] gives null through the check below, and [65, 66] decodes to "AB".
            if (data.length > 0 && data.length != 1) {

                if(data[0] == 2){
                    result = null;
                }else{
                    // A charset failure and any other exception are both wrapped in a ParseError,
                    // so the two catch branches act the same way.
                    result = new String(data, "UTF-8");
                }
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public void addUserGroupParams(String userToken, String userGroup) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("u", userToken);
        params.put("g", userGroup);
        this.setBody(params);
    }

}
