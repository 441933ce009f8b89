/*
 * Keeps the tab strip in step with its ViewPager. A page selection marks only the matching tab as
 * selected, scrolling moves the strip and redraws it, and going idle snaps to the current tab.
 * Each callback forwards to delegatePageListener when one is set: before the strip update on
 * selection, after it otherwise.
 */
package cn.cyroria.hdg.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip tabStrip;

	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.tabStrip = strip;
	}

	@Override
	public void onPageSelected(int position) {
		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageSelected(position);
		}

		tabStrip.tabsContainer.getChildAt(position).setSelected(true);
		int tabCount = tabStrip.tabsContainer.getChildCount();
		// Every tab is updated, so exactly one of them ends up selected.
		for (int i = 0; i < tabCount; i++) {
			View tabView = tabStrip.tabsContainer.getChildAt(i);
			boolean selected = i == position;
			tabView.setSelected(selected);

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabStrip.currentPosition = position;
		tabStrip.currentPositionOffset = positionOffset;

		// The pixel offset is the scrolled fraction times the current tab's width, e.g. 0.5 of a
		// 200 px tab gives 100.
		tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer.getChildAt(position).getWidth()));
		tabStrip.invalidate();

		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager's idle state, so once scrolling stops the strip aligns to the
		// current tab with no offset.
		if (state == 0) {
			tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
		}

		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
