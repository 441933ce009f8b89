/*
 * Handles praise changes from the operate bar. It sets the reported count on the item at the
 * reported position, then updates the captured item in four stored lists and broadcasts it through
 * ZoneDooFragment.
 */
package cn.cyroria.hdg.adapter;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;

class ZonePraiseListener implements ProgressCallback {
    final ZoneDooAdapter adapter;

    private final ZoneDooItem item;

    ZonePraiseListener(ZoneDooAdapter adapter, ZoneDooItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onProgress(int progress) {
        /* Ignore */
    }

    @Override
    public void onProgressRange(int position, int range) {
        ZoneDooItem item = adapter.getItemAt(position);
        item.setPraiseCount(range);
        // The stored lists and the broadcast use the item captured at bind time. The count above
        // was set on the item found by position.
        ZoneDooItem.updateZoneDooItem(adapter.getActivity(), "ZONE_DOO_LIST", this.item);
        ZoneDooItem.updateZoneDooItem(adapter.getActivity(), "ZONE_DOO_FAV_LIST", this.item);
        ZoneDooItem.updateZoneDooItem(adapter.getActivity(), "ZONE_DOO_MINE_LIST", this.item);
        ZoneDooItem.updateZoneDooItem(adapter.getActivity(), "ZONE_DOO_REPLY_LIST", this.item);
        ZoneDooFragment.broadcastUpdateItem(adapter.getActivity(), this.item);
    }

    @Override
    public void onProgressEnd(int value) {
        /* Ignore */
    }
}
