package cn.cyroria.hdg.ui.activity;

import com.alibaba.fastjson.JSONObject;

/**
 * After QQ authorization succeeds, saves the auth info first and then builds the profile request
 * from tencentAuth, with userInfoListener as its callback.
 */
class QqAuthListener extends QqBaseListener {
    final LoginActivity activity2;

    QqAuthListener(LoginActivity activity, LoginActivity loginActivity)
    {
        super(activity);
        activity2 = loginActivity;
    }

    @Override
    protected void onJsonResponse(JSONObject obj)
    {
        activity2.saveQQAuthInfo(obj);
        com.tencent.connect.UserInfo qqInfo = new com.tencent.connect.UserInfo(
                activity2.getApplicationContext(), activity2.tencentAuth.getQQToken());
        qqInfo.getUserInfo(activity2.userInfoListener);
    }
}
