/*
 * A touch on the text field schedules PanelHideTask 15 ms later. Returning false leaves the touch
 * to the view's normal handling.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {

    final ZonePostActivity activity;

    EditTextTouchListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.postDelayed(new PanelHideTask(this), 15L);
        return false;
    }

}
