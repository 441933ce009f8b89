/*
 * Keeps exactly one of three sort views selected. On a click that is not a fast double click, it
 * clears selection on all three and then selects the clicked view.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class PanelTabClickListener implements View.OnClickListener {

    final ZonePostActivity activity;

    PanelTabClickListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastDoubleClick()) {
            this.activity.sortTwoView.setSelected(false);
            this.activity.sortOneView.setSelected(false);
            this.activity.sortThreeView.setSelected(false);
            view.setSelected(true);
        }
    }

}
