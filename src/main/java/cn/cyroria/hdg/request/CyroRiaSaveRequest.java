/*
 * Uploads a batch of CyroRiaData records for one user under command 13. When the reply starts with
 * a nonzero byte, it marks the same records as synced in the local CyroRiaDataDao. The constructor
 * keeps the context, user token, tie id and list. Parsing runs after the network call, and it
 * needs these values to find the rows to mark.
 */
package cn.cyroria.hdg.request;

import android.content.Context;

import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.util.ByteUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能:heidoo数据存储
 */
public class CyroRiaSaveRequest extends ApiRequest<Long> {

    private Context context;

    private String userId;

    private String tieId;

    /**
     * This is the same list sent as "d" in the body, and the getB() values of its items become the
     * ids that are marked synced.
     */
    private List<CyroRiaData> cyroRiaList;

    public CyroRiaSaveRequest(Context context, final String userToken,
                             final String tId, List<CyroRiaData> datas, ListenerHolder<Long> response) {
        super(13, response.getListener(), response.getErrorListener());
        this.context = context;
        // userId holds the same token that is sent as "u", so the marking step looks up rows for
        // the user the upload was made for.
        this.userId = userToken;
        this.tieId = tId;
        this.cyroRiaList = datas;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("u", userToken);
        params.put("d", datas);
        this.setBody(params);
    }

    @Override
    protected Response<Long> parseNetworkResponse(NetworkResponse response) {
        try {
            Long result = 0L;
            byte[] data = response.data;
            // A reply that is empty or whose first byte is 0 leaves the result at 0L and the local
            // rows unmarked.
            if (data.length > 0 && data[0] != 0) {
                // Otherwise the whole body is read as a long with ByteUtils.bytesToLong.
                result = ByteUtils.bytesToLong(data);

                List<String> syncIds = new ArrayList<String>();
                for (CyroRiaData cyroRiaBean : cyroRiaList) {
                    // Concatenating with "" turns each getB() value into the string form that
                    // markSynced receives.
                    syncIds.add(cyroRiaBean.getB() + "");
                }

                // Skips the database call when the uploaded list was empty.
                if (syncIds.size() > 0) {
                    CyroRiaDataDao.getInstance(context)
                            .markSynced(userId, tieId, syncIds);
                }
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

}
