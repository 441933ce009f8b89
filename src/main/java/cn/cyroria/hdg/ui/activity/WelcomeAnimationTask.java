/*
 * Reveals the splash view with a 1050 ms fade-in and, at the same time, a 1000 ms overshooting
 * rise from 175 px below its place. It then schedules skipRunnable.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;

class WelcomeAnimationTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeAnimationTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashView.setVisibility(View.VISIBLE);

        ObjectAnimator fade = ObjectAnimator.ofFloat(activity.splashView, "alpha", 0f, 1f).setDuration(1050);
        fade.start();

        ObjectAnimator drop = ObjectAnimator.ofFloat(activity.splashView, "translationY", 175f, 0f).setDuration(1000);
        drop.setInterpolator(new OvershootInterpolator());
        drop.start();

        // A new Handler uses the current thread's Looper, so the 1250 ms delay counts from when
        // this task runs, just after the animations start.
        new Handler().postDelayed(activity.skipRunnable, 1250);
    }
}
