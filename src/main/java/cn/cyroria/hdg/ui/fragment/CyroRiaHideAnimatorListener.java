package cn.cyroria.hdg.ui.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * End of the Bluetooth bar's slide up: the bar is gone, and with a bound guitar the plan panel
 * slides into its place.
 */
class CyroRiaHideAnimatorListener implements Animator.AnimatorListener {
    final CyroRiaFragment fragment;

    CyroRiaHideAnimatorListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.statusBar.setVisibility(View.GONE);
        if (fragment.user != null && fragment.user.getGt() != null) {
            fragment.showPlanPanel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
