/*
 * Sends command 4 and parses the UTF-8 JSON reply into a UserWithPlanInfo with fastjson, taking
 * the target type from UserInfoTypeReference. An empty body gives a successful null result, so
 * listeners receive null in that case. Malformed JSON or any other exception becomes a ParseError.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserWithPlanInfo;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class UserInfoRequest extends ApiRequest<UserWithPlanInfo> {

    public UserInfoRequest(ListenerHolder<UserWithPlanInfo> response) {
        super(4, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<UserWithPlanInfo> parseNetworkResponse(NetworkResponse response) {
        try {
            UserWithPlanInfo userInfo = null;
            byte[] data = response.data;
            if (data.length > 0) {
                userInfo = JSON.parseObject(new String(data, "UTF-8"),
                        new UserInfoTypeReference(this).getType());
            }

            return Response.success(userInfo, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
