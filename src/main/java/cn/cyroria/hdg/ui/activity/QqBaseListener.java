/*
 * Shared IUiListener for the QQ SDK calls in LoginActivity: cancel and error hide progress, and a
 * completed call is parsed into a JSONObject and passed to onJsonResponse, which subclasses
 * override.
 */
package cn.cyroria.hdg.ui.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqBaseListener implements IUiListener {
    final LoginActivity activity;

    QqBaseListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        activity.dismissProgress();
    }

    protected void onJsonResponse(JSONObject obj)
    {
    }

    @Override
    public void onError(UiError uiError)
    {
        activity.dismissProgress();
        onFailure();
    }

    @Override
    public void onComplete(Object obj)
    {
        // A null result, or one parsing to an empty object, shows the QQ failure alert and calls
        // onFailure; a null parse result still reaches onJsonResponse.
        if (obj == null) {
        	activity.showCrouton("QQ登录失败",de.keyboardsurfer.android.widget.crouton.Style.ALERT);
            onFailure();
        } else {
            JSONObject json = JSON.parseObject(obj.toString());
            if (json != null && json.size() == 0) {
            	activity.showCrouton("QQ登录失败",de.keyboardsurfer.android.widget.crouton.Style.ALERT);
                onFailure();
            } else {
                onJsonResponse(json);
            }
        }
    }
    
    protected void onFailure()
    {
        activity.dismissProgress();
    }
}
