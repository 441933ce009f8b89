package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.RealtimeRankBean;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

public class RealtimeRankRequest extends ApiRequest<RealtimeRankBean> {
	
	public RealtimeRankRequest(ListenerHolder<RealtimeRankBean> listenerHolder) {
		super(21, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
    protected n<RealtimeRankBean> a(k response) {
    	n<RealtimeRankBean> result;
    	
    	try
    	{
    		RealtimeRankBean rank = null;
    		byte[] body = response.b;
    		if(body.length > 0) {
    			rank = RealtimeRankBean.decodeRealtimeRank(body);
    		}
    		else {
    			rank = new RealtimeRankBean();
            }
    		// 保存
    		RealtimeRankBean.saveRealRank(IApplication.getInstance().getApplicationContext(), rank);
            result = n.a(rank, i.a(response));
        }
        catch (Exception ex) {
        	result = n.a(new ParseError(ex));
        }
    	
    	return result;
	}

}
