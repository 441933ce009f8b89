/*
 * Receives the string reply to an earlier request. A non-empty reply becomes the "u" value of a
 * UserInfoUpdateRequest, and the other keys come from activity.user. A null or empty reply ends
 * the flow by hiding progress. Otherwise the progress stays shown across both requests until
 * MineInfoUpdateListener or the update error listener hides it.
 */
package cn.cyroria.hdg.ui.activity;

import java.util.HashMap;

import cn.cyroria.hdg.request.UserInfoUpdateRequest;
import cn.cyroria.hdg.util.RequestManager;

import com.android.volley.Response;

class MineInfoSaveListener implements Response.Listener<String> {

	private final MineInfoActivity activity;
	
	MineInfoSaveListener(MineInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		if(response != null && response.length() > 0){
			UserInfoUpdateRequest r = new UserInfoUpdateRequest(activity.userInfoCallback);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("k", activity.user.getK());
			params.put("e", activity.user.getE());
			params.put("n", activity.user.getN());
			params.put("g", activity.user.getG());
			params.put("s", activity.user.getS());
			params.put("u", response);
			params.put("q", activity.user.getQ());
			r.setBody(params);
			RequestManager.getInstance(activity).addRequest(r);
		}else{
			activity.dismissProgress();
		}
	}
}
