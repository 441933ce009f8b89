package cn.cyroria.hdg.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * First layout of the home page: keeps the ring and bar sizes the animations use; with the
 * Bluetooth bar already hidden and a bound guitar the plan panel slides in.
 */
class CyroRiaLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CyroRiaFragment fragment;
    private final View view;

    CyroRiaLayoutPreDrawListener(CyroRiaFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.ringWidth = fragment.circleView.getWidth();
        fragment.headerOffset = fragment.statusBarHeight;
        if (fragment.statusBar.getVisibility() == View.GONE && fragment.user != null
                && fragment.user.getGt() != null) {
            fragment.showPlanPanel();
        }
        return true;
    }
}
