package cn.cyroria.hdg.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Collapse of the day's record list (0 to 1): the list fades out and is gone at the end.
 */
class CyroRiaTopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CyroRiaFragment fragment;

    CyroRiaTopMarginUpdateListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        fragment.listView.setAlpha(1.0F - f);
        if (f >= 1.0F) {
            fragment.listView.setVisibility(View.GONE);
            fragment.listExpanded = false;
            fragment.listVisible = false;
        }
    }
}
