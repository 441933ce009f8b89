/*
 * After QqBaseListener accepts a login result, saves it through saveQQAuthInfo and asks the
 * Tencent SDK for the user's profile with the current QQ token, with userInfoListener receiving
 * the reply.
 */
package cn.cyroria.hdg.ui.activity;

import com.alibaba.fastjson.JSONObject;

class QqAuthListener extends QqBaseListener {
    final LoginActivity loginActivity;

    QqAuthListener(LoginActivity activity, LoginActivity loginActivity)
    {
        super(activity);
        this.loginActivity = loginActivity;
    }

    @Override
    protected void onJsonResponse(JSONObject obj)
    {
        loginActivity.saveQQAuthInfo(obj);
        com.tencent.connect.UserInfo qqInfo = new com.tencent.connect.UserInfo(
                loginActivity.getApplicationContext(), loginActivity.tencentAuth.getQQToken());
        qqInfo.getUserInfo(loginActivity.userInfoListener);
    }
}
