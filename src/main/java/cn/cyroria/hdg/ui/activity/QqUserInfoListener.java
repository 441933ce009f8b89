/*
 * Receives the QQ profile JSON and branches on its ret code: 0 sends a UserInfoRequest to the app
 * server with the QQ token, openid and profile fields, 100030 restarts QQ login on the UI thread,
 * and any other code hides progress and shows a failure alert.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.request.UserInfoRequest;
import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.RequestManager;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class QqUserInfoListener extends QqBaseListener
{
    final LoginActivity loginActivity;

    QqUserInfoListener(LoginActivity activity, LoginActivity loginActivity)
    {
        super(activity);
        this.loginActivity = loginActivity;
    }

    @Override
    protected void onJsonResponse(JSONObject obj)
    {
        // Progress is shown before branching, and the ret 0 path leaves it up for the request's
        // callbacks to hide.
        loginActivity.showProgress();
        int retCode = obj.getInteger("ret");
        if(retCode==0){
        	LogUtil.debug(obj.toJSONString());
        	LogUtil.debug((new StringBuilder(String.valueOf(loginActivity.tencentAuth.getAccessToken()))).append("  ")
                    .append(loginActivity.tencentAuth.getOpenId()).toString());
            Map<String, Object> loginReq = new HashMap<String, Object>();
            loginReq.put("t", loginActivity.tencentAuth.getAccessToken());
            loginReq.put("o", loginActivity.tencentAuth.getOpenId());
            // g is 1 only for an exact match of the gender string, else 0.
            loginReq.put("g", "男".equals(obj.getString("gender")) ? 1 : 0);
            loginReq.put("u", obj.getString("figureurl_qq_2"));
            String qn = obj.getString("nickname");
            // If the nickname with spaces stripped contains the fixed word, the stripped name is
            // sent with that word replaced by **; otherwise the original, spaces included, is
            // sent.
            loginReq.put("qn", qn.replaceAll(" ", "").contains("青竹")?qn.replaceAll(" ", "").replaceAll("青竹", "**"):qn);
            loginActivity.qqUserInfoRequest = new UserInfoRequest(loginActivity.userInfoCallback);
            loginActivity.qqUserInfoRequest.setBody(loginReq);
            RequestManager.getInstance(loginActivity).addRequest(loginActivity.qqUserInfoRequest);
        }else{
        	if(retCode ==100030){
        		loginActivity.runOnUiThread(new QqUserInfoRetryRunnable(this));
        	}else{
        		loginActivity.dismissProgress();
        		loginActivity.showCrouton("QQ登录失败", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        	}
        }
    }
}
