/*
 * Handles the login response: a non-null result is stored locally and LoginSuccessRunnable runs
 * after 375 ms, while null shows an alert and clears loginRequest.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.android.volley.Response.Listener;

class LoginResponseListener implements Listener<UserWithPlanInfo>{
	final LoginActivity activity;

	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(UserWithPlanInfo user) {
		if (user != null) {
			PreferenceUtil.putString(
					activity, "E-MAIL", user.getU().getE());
			UserInfoBean.saveUser(activity, user.getU());
			PlanInfoBean.savePlan(activity, user.getP());
			activity.showCrouton("登录成功",
					de.keyboardsurfer.android.widget.crouton.Style.INFO);
			// loginRequest stays set here; LoginSuccessRunnable clears it when it runs.
			activity.handler.postDelayed(new LoginSuccessRunnable(this),
					375L);
		} else {
			activity.showCrouton(
					"登录失败，邮箱或密码不正确",
					de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			activity.loginRequest = null;
		}
		// Reached on both branches, so progress is hidden even while the delayed runnable is
		// pending.
		activity.dismissProgress();
	}
}
