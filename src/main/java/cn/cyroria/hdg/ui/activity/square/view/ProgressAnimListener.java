/*
 * Watches the panel animation and hides the fragment's recording list panel once the animated
 * value reaches panelHeight.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.animation.ValueAnimator;
import android.view.View;

class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final ZoneAudioRecFragment fragment;

    ProgressAnimListener(ZoneAudioRecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The values are compared for exact equality, so only a frame whose value is exactly
        // panelHeight hides the panel.
        if (value == fragment.panelHeight) {
            fragment.listPanel.setVisibility(View.GONE);
        }
    }
}
