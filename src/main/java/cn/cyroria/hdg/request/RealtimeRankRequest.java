/*
 * Sends command 21 and decodes the binary reply with RealtimeRankBean.decodeRealtimeRank, then
 * saves the result before delivering it. Unlike the JSON requests here, an empty body yields a new
 * empty RealtimeRankBean, which is saved and delivered instead of null.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.RealtimeRankBean;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class RealtimeRankRequest extends ApiRequest<RealtimeRankBean> {
	
	public RealtimeRankRequest(ListenerHolder<RealtimeRankBean> listenerHolder) {
		super(21, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
    protected Response<RealtimeRankBean> parseNetworkResponse(NetworkResponse response) {
    	Response<RealtimeRankBean> result;
    	
    	try
    	{
    		RealtimeRankBean rank = null;
    		byte[] body = response.data;
    		if(body.length > 0) {
    			rank = RealtimeRankBean.decodeRealtimeRank(body);
    		}
    		else {
    			rank = new RealtimeRankBean();
            }
    		// 保存
    		RealtimeRankBean.saveRealRank(IApplication.getInstance().getApplicationContext(), rank);
            // If decoding or saving throws, nothing is delivered to the listener and a ParseError
            // goes to the error listener.
            result = Response.success(rank, HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (Exception ex) {
        	result = Response.error(new ParseError(ex));
        }
    	
    	return result;
	}

}
