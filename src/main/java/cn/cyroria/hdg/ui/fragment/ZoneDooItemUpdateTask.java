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
        // The adapter may not exist yet when this runs, so the update is skipped then.
        if (fragment.adapter != null) {
            fragment.adapter.updateItem(item);
        }
    }
}
