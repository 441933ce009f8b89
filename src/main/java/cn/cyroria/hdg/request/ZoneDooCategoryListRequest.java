/*
 * Fetches a ZoneDooItem list for whatever command number the caller passes. For three specific
 * commands, it saves the parsed list under its own key through ZoneDooItem.saveZoneDooTieList. The
 * command is kept in type so the parse step can pick the key: 39 goes to the fav list, 55 to the
 * mine list and 56 to the reply list. Any other command is parsed but not saved.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZoneOperateUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按命令类型缓存收藏、我的、回复列表
 */
public class ZoneDooCategoryListRequest extends ApiRequest<List<ZoneDooItem>> {

    private int type;

    public ZoneDooCategoryListRequest(int cmd, ListenerHolder<List<ZoneDooItem>> response) {
        super(cmd, response.getListener(), response.getErrorListener());
        this.type = cmd;
    }

    @Override
    protected Response<List<ZoneDooItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            List<ZoneDooItem> result = null;

            byte[] data = response.data;
            // A non-empty body is parsed with 4 as the second argument to ZoneDooItem.parseJson.
            // An empty body becomes an empty list rather than null, so an empty list is what gets
            // saved and the key loop runs zero times.
            if (data.length > 0) {
                result = ZoneDooItem.parseJson(new String(data, "UTF-8"), 4);
            } else {
                result = new ArrayList<ZoneDooItem>();
            }

            if (this.type == 39) {
                // For command 39, the keys of all items are also collected and saved separately
                // through ZoneOperateUtil.saveFavList, after the full list has been stored.
                List<String> favList = new ArrayList<String>();
                for (ZoneDooItem item : result) {
                    favList.add(item.getKey());
                }
                ZoneDooItem.saveZoneDooTieList(IApplication.getInstance(),
                        "ZONE_DOO_FAV_LIST", result);

                ZoneOperateUtil.saveFavList(IApplication.getInstance(), favList);
            } else if (this.type == 55) {
                ZoneDooItem.saveZoneDooTieList(IApplication.getInstance(),
                        "ZONE_DOO_MINE_LIST", result);
            } else if (this.type == 56) {
                ZoneDooItem.saveZoneDooTieList(IApplication.getInstance(),
                        "ZONE_DOO_REPLY_LIST", result);
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
