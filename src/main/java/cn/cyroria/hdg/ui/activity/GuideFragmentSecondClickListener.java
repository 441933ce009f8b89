/*
 * Second click handler on the guide fragment, with the same behavior as
 * GuideFragmentClickListener. A tap that passes ClickGuard calls enterApp.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class GuideFragmentSecondClickListener implements View.OnClickListener {
    final WizardActivity.GuideFragment fragment;

    GuideFragmentSecondClickListener(WizardActivity.GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            fragment.enterApp();
        }
    }
}
