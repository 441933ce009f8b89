/*
 * Handles the shake request reply on ShakeActivity. A non-null result stops and drops the shake
 * listener, saves the result through SquareShakeBean, shows the score, animates the score label
 * and posts ZoneShowViewTask 300 ms later. A null result shows a retry toast. Both paths clear
 * shakeRequest and resultShown, so ShakeStartRunnable can send a new request.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.SquareShakeBean;

/**
 * 摇动之后接收数据成功之后
 */
class ShakeResponseListener implements Response.Listener<SquareShakeBean>{

    final ShakeActivity activity;

    ShakeResponseListener(ShakeActivity shakeActivity){
        this.activity = shakeActivity;
    }

    @Override
    public void onResponse(final SquareShakeBean result) {
        if (result != null) {
            this.activity.leftProgress.setVisibility(View.GONE);
            final int score = result.getS();
            this.activity.shakeListener.stop();
            this.activity.shakeListener = null;
            SquareShakeBean.saveShake(this.activity, result);
            this.activity.rightProgress.setVisibility(View.VISIBLE);
            // 显示得分
            this.activity.shakeScoreView.setText((score > 0) ? "+" + score : score + "");
            this.activity.rightProgress.setVisibility(View.VISIBLE);
            // 上升动画
            final ObjectAnimator translationYaAnimatorarOut = ObjectAnimator.ofFloat(this.activity.shakeScoreView, "translationY", 200, 0.0f);
            translationYaAnimatorarOut.setDuration(400);
            translationYaAnimatorarOut.setStartDelay(300);
            translationYaAnimatorarOut.setInterpolator(new OvershootInterpolator());
            translationYaAnimatorarOut.start();
            this.activity.shakeScoreView.postDelayed(new ZoneShowViewTask(this), 300);
        } else {
            this.activity.showToast("礼物没拆开，再试一次吧");
        }
        // reset
        this.activity.shakeRequest = null;
        this.activity.resultShown = false;
    }

}
