/*
 * Drives the guitar list's height from an integer ValueAnimator and caps it at six item heights.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class BindingHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BindingActivity activity;

    BindingHeightUpdateListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.guitarList.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The animated value must be an Integer, or the cast fails. Example: with itemHeight 100
        // and a value of 750, the height becomes 600.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        if (layoutParams.height > activity.itemHeight * 6) {
            layoutParams.height = activity.itemHeight * 6;
        }

        // requestLayout makes the list apply the changed height on the next layout pass.
        activity.guitarList.requestLayout();
    }

}
