/*
 * Keeps the image viewer's position counter in step with its ViewPager by rewriting the counter
 * text on each page selection; the scroll callbacks do nothing.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.support.v4.view.ViewPager;

class ImagesPageChangeListener implements ViewPager.OnPageChangeListener {
  final ImagesViewActivity activity;

  ImagesPageChangeListener(final ImagesViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(final int position) {
    // Positions arrive zero-based, so the third of five pictures shows as 3/5.
    activity.counterView.setText((position + 1) + "/" + activity.pics.size());
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }
}
