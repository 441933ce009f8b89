/*
 * Handles the server reply to the QQ login: a non-null result is saved as a password login is, but
 * with setQ(1) on getU, then QqLoginSuccessRunnable runs after 375 ms; null shows an alert and
 * clears qqUserInfoRequest.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.android.volley.Response.Listener;

class QqLoginResponseListener implements Listener<UserWithPlanInfo> {
    final LoginActivity activity;

    QqLoginResponseListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(UserWithPlanInfo user)
    {
        if(user!=null){
        	PreferenceUtil.putString(activity, "E-MAIL",
                   user.getU().getE());
        	UserInfoBean userInfo = user.getU();
        	// setQ(1) is applied before saveUser, so the stored user carries it.
        	userInfo.setQ(1);
            UserInfoBean.saveUser(activity, userInfo);
            PlanInfoBean.savePlan(activity, user.getP());
            activity.showCrouton("登录成功",de.keyboardsurfer.android.widget.crouton.Style.CONFIRM);
            activity.handler.postDelayed(new QqLoginSuccessRunnable(this),375L);	
        }else{
        	activity.showCrouton("QQ登录失败", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        	activity.qqUserInfoRequest = null;
        }
        // Runs on both branches, hiding progress while the delayed runnable may still be pending.
        activity.dismissProgress();
    }
}
