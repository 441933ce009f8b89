package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MineInfoUpdateErrorListener implements Response.ErrorListener {	
	private final MineInfoActivity activity;

	MineInfoUpdateErrorListener(MineInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		// Drops the unsaved change (the gender label MineInfoGenderListener set before the request,
		// or an edited name or signature): the saved user is shown again.
		activity.user = UserInfoBean.getUser(activity);
		activity.refreshUserInfo();
		activity.showToastById(R.string.network_invalid);
	}

}
