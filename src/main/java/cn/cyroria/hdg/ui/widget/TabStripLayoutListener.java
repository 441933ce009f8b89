/*
 * One-shot layout listener. On the first global layout it unregisters itself, aligns the strip to
 * the pager's current item, and gives that tab the selected text colour if it is a TextView.
 */
package cn.cyroria.hdg.ui.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip tabStrip;

	TabStripLayoutListener(PagerSlidingTabStrip strip) {
		tabStrip = strip;
	}

	@Override
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists only from API 16, so older releases use the older
		// method name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
		tabStrip.scrollToChild(tabStrip.currentPosition, 0);
		View currentView = tabStrip.tabsContainer.getChildAt(tabStrip.currentPosition);
		if (currentView instanceof TextView) {
			((TextView) currentView).setTextColor(tabStrip.selectedTabTextColor);
		}
	}
}
