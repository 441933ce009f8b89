/*
 * Sends command 49, parses the reply into a ZoneDooItem list with parseJson and the argument 2,
 * and saves that list under the sign list key before the listener receives it.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.ZoneDooItem;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * zone doo标签的匹配列表
 */
public class ZoneDooSignListRequest extends ApiRequest<List<ZoneDooItem>> {

    public ZoneDooSignListRequest(ListenerHolder<List<ZoneDooItem>> response) {
        super(49, response.getListener(), response.getErrorListener());
    }

    @Override
    protected Response<List<ZoneDooItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            List<ZoneDooItem> result = null;

            byte[] data = response.data;
            if (data.length > 0) {
                result = ZoneDooItem.parseJson(new String(data, "UTF-8"), 2);
            } else {
                result = new ArrayList<ZoneDooItem>();
            }

            // Saving runs after every successful parse, including the empty-list case, so an empty
            // reply is also written under the sign list key. An exception from the save turns the
            // whole response into a ParseError.
            ZoneDooItem.saveZoneDooTieList(IApplication.getInstance(),
                    "ZONE_DOO_SIGN_LIST", result);

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
