/*
 * Turns a reply click into an item click on the ListView for the captured row. The header count is
 * added because ListView positions include headers, so position 2 with one header becomes 3.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

class ZoneCommentClickListener implements View.OnClickListener {
    final ZoneDooAdapter adapter;

    private final View itemView;
    private final int position;

    ZoneCommentClickListener(ZoneDooAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.itemView = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.performItemClick(itemView, position + adapter.listView.getHeaderViewsCount(), adapter.getItemId(position));
    }
}
