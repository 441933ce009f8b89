/*
 * Removes a post both from the screen and from the stored lists. onClick first starts the
 * adapter's removal with notify true. It then calls ZoneDooItem.removeZoneDooItem for the
 * ZONE_DOO_LIST, ZONE_DOO_FAV_LIST, ZONE_DOO_MINE_LIST and ZONE_DOO_REPLY_LIST keys, using the
 * item captured when the row was bound.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

import cn.cyroria.hdg.bean.ZoneDooItem;

class ZoneDeleteClickListener implements View.OnClickListener {
    final ZoneDooAdapter adapter;

    private final int position;
    private final View itemView;
    private final ZoneDooItem item;

    ZoneDeleteClickListener(ZoneDooAdapter adapter, int position, View view, ZoneDooItem item) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = view;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.removeItemView(position, itemView, item, true);
        ZoneDooItem.removeZoneDooItem(adapter.getActivity(), "ZONE_DOO_LIST", item);
        ZoneDooItem.removeZoneDooItem(adapter.getActivity(), "ZONE_DOO_FAV_LIST", item);
        ZoneDooItem.removeZoneDooItem(adapter.getActivity(), "ZONE_DOO_MINE_LIST", item);
        ZoneDooItem.removeZoneDooItem(adapter.getActivity(), "ZONE_DOO_REPLY_LIST", item);
    }
}
