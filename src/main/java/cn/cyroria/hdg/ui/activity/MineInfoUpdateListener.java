/*
 * Applies the reply to a UserInfoUpdateRequest. A non-null user replaces activity.user, is saved
 * with UserInfoBean.saveUser and is redrawn. A null reply reloads the saved user and shows a
 * failure toast. Any exception is swallowed.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.UserInfoBean;

import com.android.volley.Response;

class MineInfoUpdateListener implements Response.Listener<UserInfoBean> {
	private final MineInfoActivity activity;
	
	MineInfoUpdateListener(MineInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(UserInfoBean response) {
		try{
			activity.dismissProgress();
			if(response != null){
				// The reply's Q value is overwritten with the one held before the update. For
				// example, a local getQ() of 5 and a reply value of 0 keeps and saves 5.
				int qq = activity.user.getQ();
				activity.user = response;
				activity.user.setQ(qq);
				UserInfoBean.saveUser(activity, activity.user);
				activity.refreshUserInfo();
			}else{
				// The refused change is dropped and the saved profile shown again.
				activity.user = UserInfoBean.getUser(activity);
				activity.refreshUserInfo();
				activity.showToast("修改失败，请重试");
			}
		}catch(Exception e){

		}
	}
}
