/*
 * Writes the praise count reported by a header view into the adapter's item at the reported
 * position. Only onProgressRange acts, and only that in-memory item changes.
 */
package cn.cyroria.hdg.adapter;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;

class ZonePraiseCallback implements ProgressCallback {
    final ZoneDooAdapter adapter;

    ZonePraiseCallback(ZoneDooAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgress(int progress) {
        /* Ignore */
    }

    @Override
    public void onProgressRange(int position, int range) {
        ZoneDooItem item = adapter.getItemAt(position);
        item.setPraiseCount(range);
    }

    @Override
    public void onProgressEnd(int value) {
        /* Ignore */
    }
}
