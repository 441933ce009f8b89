/*
 * Handles the registration reply. A null body is shown as an alert saying the e-mail or user name
 * already exists. Any other reply has its parts saved, and the screen closes after a short delay.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.android.volley.Response;

class RegisterSuccessCallback implements Response.Listener<UserWithPlanInfo> {

	final RegisterActivity activity;

	RegisterSuccessCallback(RegisterActivity a) {
		this.activity = a;
	}

	@Override
	public void onResponse(UserWithPlanInfo response) {
		activity.dismissProgress();
		if (response == null) {
			activity.showCrouton("注册失败，邮箱或用户名已存在", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			activity.registerRequest = null;
		} else {
			// getU().getE() is stored under the "E-MAIL" preference before getU() and getP() are
			// saved through UserInfoBean and PlanInfoBean.
			PreferenceUtil.putString(activity, "E-MAIL", response.getU()
					.getE());
			UserInfoBean.saveUser(activity, response.getU());
			PlanInfoBean.savePlan(activity, response.getP());
			activity.showCrouton("注册成功", de.keyboardsurfer.android.widget.crouton.Style.CONFIRM);
			// During the 375 ms before RegisterFinishRunnable runs, registerRequest stays set and
			// the success alert is on screen.
			activity.handler.postDelayed(new RegisterFinishRunnable(this), 375);
		}
	}
}
