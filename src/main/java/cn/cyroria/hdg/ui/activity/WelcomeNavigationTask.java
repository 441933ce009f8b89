/*
 * Picks the screen that follows the welcome page and closes the welcome page. First launch goes to
 * the wizard, no saved user goes to the guide page, and otherwise the main tabs open. The status
 * bar height is recorded in IApplication before leaving.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.ScreenUtil;

class WelcomeNavigationTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeNavigationTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if the welcome screen is already closing, so no second screen is started.
        if (activity.isFinishing()) {
            return;
        }

        IApplication.setStatusBarHeight(ScreenUtil.getStatusBarHeight(activity));

        Intent intent = new Intent();

        // IS_FRESH defaults to true, so a fresh install reaches the wizard. Setting it false
        // afterwards sends later launches to the other branches.
        if (PreferenceUtil.getBoolean(activity, "IS_FRESH", true)) {
            intent.setClass(activity, WizardActivity.class);
            activity.startActivity(intent);
            activity.finish();
            PreferenceUtil.putBoolean(activity, "IS_FRESH", false);
        } else if (UserInfoBean.getUser(activity) == null) {
            intent.setClass(activity, GuidePageActivity.class);
            activity.startActivity(intent);
            activity.finish();
            // Only the guide-page route replaces the default transition, using -1, -1.
            activity.overridePendingTransition(-1, -1);
        } else {
            intent.setClass(activity, MainTabActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
