/*
 * A one-time pre-draw hook that asks the item to lay out its images once sizes are known, then
 * removes itself so it runs only once.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.ViewTreeObserver;

class ImageAreaPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ZoneImageAreaItem item;

    ImageAreaPreDrawListener(ZoneImageAreaItem item) {
        this.item = item;
    }

    @Override
    public boolean onPreDraw() {
        item.layoutImages();
        item.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels the current draw pass, so the next frame draws with the new
        // layout.
        return false;
    }
}
