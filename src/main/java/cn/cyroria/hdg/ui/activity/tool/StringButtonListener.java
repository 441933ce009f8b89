/*
 * Toggles the tuner's selected string: tapping it again clears it and hides the frequency view,
 * while tapping another selects it, fades the view in and sets its margin for that index.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

class StringButtonListener implements View.OnClickListener {
	final TunerActivity activity;

	StringButtonListener(TunerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		int index = activity.stringButtons.indexOf(button);

		if (activity.selectedString == index) {
			activity.frequencyView.setAlpha(0.0f);
			activity.selectedString = -1;
			// Zero tells the detector that no string is chosen; strings are passed as index plus
			// one.
			activity.audioDetector.setGuitarString(0);
		} else {
			// Alpha动画
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
			alphaAnimation.setDuration(260);
			activity.frequencyView.setAnimation(alphaAnimation);
			alphaAnimation.start();

			activity.frequencyView.setAlpha(1.0f);
			activity.selectedString = index;
			activity.audioDetector.setGuitarString(index + 1);

			float offset = activity.metrics.widthPixels / 7.0f;
			int base = (int) (offset - 22.0f * activity.metrics.density);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.frequencyView
					.getLayoutParams();
			// With width 700 and density 2, offset is 100 and base 56, so index 5 sits at 56 and
			// index 0 at 556.
			layoutParams.leftMargin = (int) ((5 - index) * offset + base);
			activity.frequencyView.setLayoutParams(layoutParams);
		}
	}
}
