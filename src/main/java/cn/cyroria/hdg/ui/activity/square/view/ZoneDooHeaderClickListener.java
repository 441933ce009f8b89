/*
 * Opens the list screen filtered by the header item's type when clicked, and ignores rapid repeat
 * clicks.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.ZoneDooListActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooReplyListActivity;
import cn.cyroria.hdg.util.ClickGuard;

class ZoneDooHeaderClickListener implements View.OnClickListener {
    final ZoneDooHeaderView view;
    private final ZoneDooItem item;

    ZoneDooHeaderClickListener(ZoneDooHeaderView view, ZoneDooItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        // When the header is already shown inside ZoneDooListActivity or ZoneDooReplyListActivity,
        // the click does nothing, so no second list screen is started on top of them.
        if ((view.getContext() instanceof ZoneDooListActivity) || (view.getContext() instanceof ZoneDooReplyListActivity)) {
            return;
        }
        Intent intent = new Intent(view.getContext(), ZoneDooListActivity.class);
        // The item's type is passed under "ZONE_SORT_TYPE" for the started activity to read.
        intent.putExtra("ZONE_SORT_TYPE", item.getType());
        view.getContext().startActivity(intent);
    }
}
