package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.bean.ZoneDooItem;

class ZoneDooItemUpdateTask implements Runnable {

    final ZoneDooFragment fragment;

    private final ZoneDooItem item;

    ZoneDooItemUpdateTask(ZoneDooFragment fragment, ZoneDooItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        // Result 1001 means the post was deleted, so its row leaves the list; skipped while the
        // adapter does not exist yet.
        if (fragment.adapter != null) {
            fragment.adapter.removeItemWithAnimation(item, false);
        }
    }
}
