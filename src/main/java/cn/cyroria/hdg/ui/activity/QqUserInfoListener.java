package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.request.UserInfoRequest;
import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.RequestManager;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the QQ profile into a login request to the app server.
 */
class QqUserInfoListener extends QqBaseListener
{
    final LoginActivity activity3;

    QqUserInfoListener(LoginActivity activity, LoginActivity loginActivity)
    {
        super(activity);
        activity3 = loginActivity;
    }

    @Override
    protected void onJsonResponse(JSONObject obj)
    {
        // Progress shown here is dismissed by each outcome except the 100030 retry, which leaves
        // it visible.
        activity3.showProgress();
        int retCode = obj.getInteger("ret");
        if(retCode==0){
        	LogUtil.debug(obj.toJSONString());
        	LogUtil.debug((new StringBuilder(String.valueOf(activity3.tencentAuth.getAccessToken()))).append("  ")
                    .append(activity3.tencentAuth.getOpenId()).toString());
            Map<String, Object> loginReq = new HashMap<String, Object>();
            loginReq.put("t", activity3.tencentAuth.getAccessToken());
            loginReq.put("o", activity3.tencentAuth.getOpenId());
            // 1 only for the exact string "男". Any other value, including a missing one, gives 0.
            loginReq.put("g", "男".equals(obj.getString("gender")) ? 1 : 0);
            loginReq.put("u", obj.getString("figureurl_qq_2"));
            String qn = obj.getString("nickname");
            // A nickname containing 青竹 once spaces are removed is sent with its spaces removed and
            // each 青竹 replaced by "**", so "青竹 小明" becomes "**小明". Other nicknames are sent
            // unchanged, spaces included.
            loginReq.put("qn", qn.replaceAll(" ", "").contains("青竹")?qn.replaceAll(" ", "").replaceAll("青竹", "**"):qn);
            // Kept on the activity so the response listeners can clear it.
            activity3.qqUserInfoRequest = new UserInfoRequest(activity3.userInfoCallback);
            activity3.qqUserInfoRequest.setBody(loginReq);
            RequestManager.getInstance(activity3).addRequest(activity3.qqUserInfoRequest);
        }else{
        	// Only ret 100030 leads to a retry, and the retry runs on the UI thread.
        	if(retCode ==100030){
        		activity3.runOnUiThread(new QqUserInfoRetryRunnable(this));
        	}else{
        		activity3.dismissProgress();
        		activity3.showCrouton("QQ登录失败", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        	}
        }
    }
}
