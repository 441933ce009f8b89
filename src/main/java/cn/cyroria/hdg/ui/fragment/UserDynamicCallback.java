package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.UserDynamicInfo;

/**
 * The user's score and level from the server: stored and shown.
 */
class UserDynamicCallback implements Response.Listener<UserDynamicInfo> {
	final MineFragment fragment;

	UserDynamicCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(UserDynamicInfo info) {
		if (info == null) {
			return;
		}
		UserDynamicInfo.saveUserDyInfo(IApplication.getInstance(), info);
		if (!fragment.isDetached() && fragment.getView() != null) {
			fragment.scoreText.setText("总积分  " + info.getCs());
			fragment.levelIcon.setImageLevel(info.getLv());
		}
	}
}
