package cn.cyroria.hdg.ui.fragment;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

/**
 * First draw of the just-shown record list: the ring shrinks to scaleStart and the list fades in.
 */
class CyroRiaPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CyroRiaFragment fragment;

    CyroRiaPreDrawListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        fragment.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (!fragment.listVisible) {
            fragment.listVisible = true;
            fragment.listExpanded = true;
            ObjectAnimator.ofFloat(fragment.circleView, "scaleX", 1.0F, fragment.scaleStart).start();
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(fragment.circleView, "scaleY", 1.0F, fragment.scaleStart);
            scaleY.addUpdateListener(new CyroRiaResizeUpdateListener(fragment));
            scaleY.start();
            ObjectAnimator.ofFloat(fragment.listView, "alpha", 0.0F, 1.0F).start();
        }
        return true;
    }
}
