package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import cn.cyroria.hdg.ui.view.OnSquareTypeSelDismissListener;

/**
 * The type panel closes: the title arrow turns back and the sign and post buttons show again.
 */
class ZoneAnimationListener implements OnSquareTypeSelDismissListener {
    final ZoneFragment fragment;

    ZoneAnimationListener(ZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.arrowView.clearAnimation();
        fragment.arrowView.startAnimation(fragment.collapseAnimation);
        fragment.signButton.setVisibility(View.VISIBLE);
        fragment.postButton.setVisibility(View.VISIBLE);
    }
}
