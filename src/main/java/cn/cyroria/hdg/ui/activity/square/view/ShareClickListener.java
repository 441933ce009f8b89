/*
 * Starts the square share screen for the shown item's key through SquareShareActivity.start, with
 * 4 as the second argument; rapid repeat taps are ignored.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.ui.activity.square.SquareShareActivity;
import cn.cyroria.hdg.util.ClickGuard;

class ShareClickListener implements View.OnClickListener {
    final ZoneTieOperateView view;

    ShareClickListener(ZoneTieOperateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            SquareShareActivity.start(view.getContext(), 4, view.item.getKey(), null, null);
        }
    }
}
