/*
 * Pulls timeline entries for one tie id under command 29, stores each one through TimeLineDao, and
 * reports true afterwards. The constructor asks TimeLineDao for the latest stored time for that
 * tie and sends one more than it, together with the user token. Parsing then writes every returned
 * item into the same DAO, tagged with the tie id kept from the constructor.
 */
package cn.cyroria.hdg.request;

import android.content.Context;

import cn.cyroria.hdg.bean.TimeLineDetailItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.TimeLineDao;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 拉取tie
 */
public class TimeLineSyncRequest extends ApiRequest<Boolean> {

    private Context context;

    private String tieId;

    public TimeLineSyncRequest(Context context, final String tieId,
                               ListenerHolder<Boolean> response) {
        super(29, response.getListener(), response.getErrorListener());
        this.tieId = tieId;

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The lower bound is one above the newest stored time. For example, a latest time of 1000
        // sends d = 1001.
        params.put("d", TimeLineDao.getInstance(context).getLatestTime(this.tieId) + 1L);
        params.put("u", UserInfoBean.getUserToken(context));

        setBody(params);
        this.context = context;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = response.data;
            // An empty body skips storage and still reports success with true.
            if (data.length > 0) {
                List<TimeLineDetailItem> ties = JSON.parseObject(new String(data, "UTF-8"),
                        new TimeLineItemListTypeReference(this).getType());
                // Each insert passes tm, t, d and k from the item, plus this request's tie id. An
                // exception from the JSON parse or from an insert ends the loop and is returned as
                // a ParseError.
                for (TimeLineDetailItem item : ties) {
                    TimeLineDao.getInstance(context).insertItem(
                            item.getTm(), item.getT(), item.getD(),
                            item.getK(), tieId);
                }
            }

            return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
