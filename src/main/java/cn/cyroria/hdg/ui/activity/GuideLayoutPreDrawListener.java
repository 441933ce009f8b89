/*
 * Sizes the second splash logo from the guide view's height just before drawing, then unregisters
 * itself so the sizing runs once.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.cyroria.hdg.R;

class GuideLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener  {
    final WizardActivity.GuideFragment fragment;
    private final View guide;

    GuideLayoutPreDrawListener(WizardActivity.GuideFragment fragment, View guide) {
        this.fragment = fragment;
        this.guide = guide;
    }

    @Override
    public boolean onPreDraw() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guide.findViewById(R.id.splash_logo_second).getLayoutParams();
        int height = guide.getHeight();
        // Example: a guide 1920 px tall gives a top margin of 672, a width of 384 and a height of
        // 129, since the int casts truncate 129.98.
        layoutParams.topMargin = (int)(height * 0.35);
        layoutParams.width = (int)(height * 0.2);
        layoutParams.height = (int)(height * 0.0677);
        guide.findViewById(R.id.splash_logo_second).requestLayout();
        guide.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this drawing pass, so the next one draws with the new logo
        // layout.
        return false;
    }
}
