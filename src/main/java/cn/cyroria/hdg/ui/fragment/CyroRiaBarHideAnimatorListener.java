package cn.cyroria.hdg.ui.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Start of the plan panel's slide in: the panel shows, and its vertical fading edge marks it as
 * shown (showPlanPanel tests that length).
 */
class CyroRiaBarHideAnimatorListener implements Animator.AnimatorListener {
    final CyroRiaFragment fragment;

    CyroRiaBarHideAnimatorListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.planPanel.setVisibility(View.VISIBLE);
        fragment.planPanel.setVerticalFadingEdgeEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
