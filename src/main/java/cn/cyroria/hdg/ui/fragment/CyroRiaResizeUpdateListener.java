package cn.cyroria.hdg.ui.fragment;

import android.animation.ValueAnimator;

/**
 * Follows the ring's scale: the rank panel under it moves up by the height the ring loses.
 */
class CyroRiaResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CyroRiaFragment fragment;

    CyroRiaResizeUpdateListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        fragment.rankPanel.setTranslationY(-(1.0F - scale) * fragment.circleView.getHeight() / 2);
    }
}
