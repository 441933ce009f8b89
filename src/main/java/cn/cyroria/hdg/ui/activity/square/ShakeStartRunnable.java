/*
 * Starts one shake round. It shows the left progress, hides the shake image, vibrates twice, and
 * sends a SquareShakeRequest carrying the user token, with replies going to shakeCallbacks.
 * Nothing happens while shakeRequest is set; ShakeResponseListener clears it, and only then can
 * another request start.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.SquareShakeRequest;
import cn.cyroria.hdg.util.RequestManager;

/**
 * 摇一摇开始的时候
 */
class ShakeStartRunnable implements Runnable {

    final ShakeActivity activity;

    ShakeStartRunnable(ShakeActivity shakeActivity){
        activity = shakeActivity;
    }


    @Override
    public void run() {
        if (this.activity.shakeRequest == null) {
            this.activity.leftProgress.setVisibility(View.VISIBLE);
            this.activity.shakeImage.setVisibility(View.INVISIBLE);
            final Vibrator vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
            // 暂停0.4秒，震动0.1秒
            vibrator.vibrate(new long[]{400, 100, 400, 100}, -1);
            this.activity.shakeRequest = new SquareShakeRequest(this.activity.shakeCallbacks);
            final String userToken = UserInfoBean.getUserToken(this.activity);
            this.activity.shakeRequest.setBodyJson(userToken);
            RequestManager.getInstance(this.activity).addRequest(this.activity.shakeRequest);
        }
    }
}
