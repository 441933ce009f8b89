/*
 * Hides the register screen's webLinkView while the visible window frame ends short of the screen
 * bottom, as when the soft keyboard shrinks the window, and shows it once they meet.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.cyroria.hdg.util.ScreenUtil;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final RegisterActivity activity;

	KeyboardVisibilityListener(RegisterActivity a) {
		this.activity = a;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activity.webLinkView.getWindowVisibleDisplayFrame(r);
		int screenHeight = ScreenUtil.getScreenHeight(activity);
		// Any nonzero gap hides the view: screen 1920 with frame bottom 1200 gives 720, so GONE; a
		// gap of 0 restores VISIBLE.
		int keypadHeight = screenHeight - r.bottom;
		if (keypadHeight != 0) {
			activity.webLinkView.setVisibility(View.GONE);
		} else {
			activity.webLinkView.setVisibility(View.VISIBLE);
		}
	}
}
