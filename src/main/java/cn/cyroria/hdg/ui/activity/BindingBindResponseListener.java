/*
 * Handles the bind request's response, where a null token counts as failure. Otherwise the token
 * is stored on the saved user and the background service is started.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;

import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.service.CyroRiaService;

import com.android.volley.Response;

class BindingBindResponseListener implements Response.Listener<String> {
    final BindingActivity activity;

    BindingBindResponseListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String token) {
        if (null == token) {
            // 绑定失败
            activity.onBindFailure();
            // selectedGuid is cleared on every exit path, as BindingErrorListener also does.
            activity.selectedGuid = null;
            return;
        }

        activity.onBindSuccess();

        UserInfoBean user = UserInfoBean.getUser(activity);
        // With no saved user, the token is dropped and the service is not started, though success
        // was already reported.
        if (null != user) {
            user.setGt(token);

            UserInfoBean.saveUser(activity, user);
            activity.startService(new Intent(activity, CyroRiaService.class));
        }

        activity.selectedGuid = null;
    }
}
