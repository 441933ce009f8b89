/*
 * Hides the browser's folder panel when a running animation reaches minus the panel height, taking
 * the panel out of layout.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ValueAnimator;
import android.view.View;

class BrowserToolbarAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final ImageBrowserActivity browser;

	BrowserToolbarAnimListener(ImageBrowserActivity browser) {
		this.browser = browser;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float value = ((Float) animator.getAnimatedValue()).floatValue();
		// The panel is hidden only at that end value; every other frame leaves its visibility as
		// it is.
		if(value == -browser.folderPanelHeight){
			browser.folderPanel.setVisibility(View.GONE);
		}
	}
}
