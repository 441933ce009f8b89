/*
 * Sets the image grid's adapter just before the grid's first draw, then unregisters itself so
 * later draws skip this step. Returning true lets that draw continue.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.ViewTreeObserver;

class AdapterAttachPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ZonePostActivity activity;

    AdapterAttachPreDrawListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        this.activity.imageGrid.setAdapter(this.activity.imagePicker);
        this.activity.imageGrid.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

}
