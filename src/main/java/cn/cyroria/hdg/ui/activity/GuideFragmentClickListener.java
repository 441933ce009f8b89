/*
 * Click handler on the guide fragment that enters the app. It ignores taps that ClickGuard reports
 * as a fast double click, so enterApp does not run twice.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class GuideFragmentClickListener implements View.OnClickListener {
    final WizardActivity.GuideFragment fragment;

    GuideFragmentClickListener(WizardActivity.GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            fragment.enterApp();
        }
    }
}
