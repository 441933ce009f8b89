/*
 * Routes the guitar list's callbacks back into BindingActivity. A header tap hides the header and
 * resets scanning, and an item tap binds that guitar.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.adapter.GuitarActionListener;
import cn.cyroria.hdg.bean.GuitarItem;

class BindingAdapterListener implements GuitarActionListener {
    final BindingActivity activity;

    BindingAdapterListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick() {
        activity.guitarAdapter.setShowHeader(false);
        activity.resetScanState();
    }

    @Override
    public void onItemClick(GuitarItem item) {
        activity.bindGuitar(item);
    }
}
