/*
 * Collapses the captured row with notify false, but only while the adapter's collapseEnabled flag
 * is set. The flag is read at click time, so setCollapseEnabled also affects listeners already
 * bound.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

import cn.cyroria.hdg.bean.ZoneDooItem;

class ZoneItemClickListener implements View.OnClickListener {
    final ZoneDooAdapter adapter;

    private final int position;
    private final View itemView;
    private final ZoneDooItem item;

    ZoneItemClickListener(ZoneDooAdapter adapter, int position, View view, ZoneDooItem item) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = view;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.collapseEnabled) {
            adapter.removeItemView(position, itemView, item, false);
        }
    }
}
