/*
 * Acts only when the picked gender differs from user.getG(); picking the same value does nothing.
 * It shows progress and sends a UserInfoUpdateRequest answered through activity.userInfoCallback.
 * The label is set at once, before any reply, and MineInfoUpdateErrorListener reloads the saved
 * user if the request fails.
 */
package cn.cyroria.hdg.ui.activity;

import java.util.HashMap;

import cn.cyroria.hdg.request.UserInfoUpdateRequest;
import cn.cyroria.hdg.ui.view.OnGenderPickedListener;
import cn.cyroria.hdg.util.RequestManager;

class MineInfoGenderListener implements OnGenderPickedListener {
	private final MineInfoActivity activity;
	
	MineInfoGenderListener(MineInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGenderPicked(int gender) {
		if(gender != activity.user.getG()){
			activity.showProgress();
			UserInfoUpdateRequest r = new UserInfoUpdateRequest(activity.userInfoCallback);
			// All seven keys are sent. Only "g" carries the new value, and the other six repeat
			// what activity.user holds now.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("k", activity.user.getK());
			params.put("e", activity.user.getE());
			params.put("n", activity.user.getN());
			params.put("g", gender);
			params.put("s", activity.user.getS());
			params.put("u", activity.user.getU());
			params.put("q", activity.user.getQ());
			r.setBody(params);
			RequestManager.getInstance(activity).addRequest(r);
			activity.setGenderText(gender);
		}
	}
}
