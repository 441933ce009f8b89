/*
 * Keeps the list stored under ZONE_DOO_FAV_LIST in step with favourite changes reported through
 * ProgressCallback. Only onProgressRange acts.
 */
package cn.cyroria.hdg.adapter;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;

class ZoneFavoriteListener implements ProgressCallback {
    final ZoneDooAdapter adapter;

    private final ZoneDooItem item;

    ZoneFavoriteListener(ZoneDooAdapter adapter, ZoneDooItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onProgress(int progress) {
        /* Ignore */
    }

    @Override
    public void onProgressRange(int position, int range) {
        // A range of -1 removes the captured item. Any other value, 0 included, appends it.
        if (range == -1) {
            ZoneDooItem.removeZoneDooItem(adapter.getActivity(), "ZONE_DOO_FAV_LIST", item);
        } else {
            ZoneDooItem.appendZoneDooItem(adapter.getActivity(), "ZONE_DOO_FAV_LIST", item);
        }
    }

    @Override
    public void onProgressEnd(int value) {
        /* Ignore */
    }
}
