/*
 * Runs 15 ms after a touch on the text field. It hides the bottom panel, then calls the activity's
 * resetPanels.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class PanelHideTask implements Runnable {

    final EditTextTouchListener listener;

    PanelHideTask(EditTextTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.bottomPanel.setVisibility(View.GONE);
        this.listener.activity.resetPanels();
    }

}
