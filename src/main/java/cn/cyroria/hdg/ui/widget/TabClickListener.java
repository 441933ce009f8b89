/*
 * Click handler bound to one tab index; a click switches the tab strip's ViewPager to that page.
 */
package cn.cyroria.hdg.ui.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip tabStrip;
	private final int position;

	TabClickListener(PagerSlidingTabStrip strip, int position) {
		this.tabStrip = strip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		tabStrip.pager.setCurrentItem(position);
	}
}
