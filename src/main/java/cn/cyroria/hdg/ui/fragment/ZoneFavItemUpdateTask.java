/*
 * A Runnable that removes one post from ZoneFavDooFragment's adapter through
 * removeItemWithAnimation(item, false), the same step ZoneDooItemUpdateTask takes.
 */
package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.bean.ZoneDooItem;

class ZoneFavItemUpdateTask implements Runnable {

    final ZoneFavDooFragment fragment;

    private final ZoneDooItem item;

    ZoneFavItemUpdateTask(ZoneFavDooFragment fragment, ZoneDooItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        // Skipped when the adapter has not been created yet.
        if (fragment.adapter != null) {
            fragment.adapter.removeItemWithAnimation(item, false);
        }
    }
}
