/*
 * Forwards a praise click to the item. It skips the click if the item has no key or owner id, or
 * if the click comes too soon after the previous one.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class PraiseClickListener implements View.OnClickListener {
    final ZoneOperatePraiseItem item;

    PraiseClickListener(ZoneOperatePraiseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.key == null || item.ownerId == null) {
            return;
        }
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        item.onPraiseClick();
    }
}
