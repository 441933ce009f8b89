/*
 * Sends command 30 and parses the UTF-8 JSON reply into a UserDynamicInfo with fastjson, using
 * UserDynamicTypeReference to supply the target type. An empty body gives a successful null
 * result, so listeners receive null in that case. Malformed JSON or any other exception becomes a
 * ParseError.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserDynamicInfo;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class UserDynamicRequest extends ApiRequest<UserDynamicInfo> {

    public UserDynamicRequest(ListenerHolder<UserDynamicInfo> response) {
        super(30, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<UserDynamicInfo> parseNetworkResponse(NetworkResponse response) {
        try {
            UserDynamicInfo result = null;
            byte[] data = response.data;
            if (data.length > 0) {
                result = JSON.parseObject(new String(data, "UTF-8"),
                        new UserDynamicTypeReference(this).getType());
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

}
