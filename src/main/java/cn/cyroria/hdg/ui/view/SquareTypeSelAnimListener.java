/*
 * Update listener for the panel's hide animation. When the translation reaches -panelHeight, the
 * animation's end value, it hides the panel container and the activity's mask layer and removes
 * the mask's click listener. The cast requires the view's context to be an Activity.
 */
package cn.cyroria.hdg.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import cn.cyroria.hdg.R;

class SquareTypeSelAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final SquareTypeSelView owner;

	SquareTypeSelAnimListener(SquareTypeSelView view) {
		owner = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float curValue = (Float) animation.getAnimatedValue();
		if (curValue == -owner.panelHeight) {
			owner.panelContainer.setVisibility(View.GONE);
			((Activity) owner.getContext()).getWindow().getDecorView()
					.findViewById(R.id.mask_layer)
					.setVisibility(View.GONE);
			((Activity) owner.getContext()).getWindow().getDecorView()
					.findViewById(R.id.mask_layer)
					.setOnClickListener(null);
		}
	}
}
