/*
 * On any touch of its view, it hides the soft keyboard through ClickGuard and resets the
 * activity's panels. Returning false lets the view handle the touch as usual.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.MotionEvent;
import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class PostTouchHideListener implements View.OnTouchListener {

    final ZonePostActivity activity;

    PostTouchHideListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ClickGuard.hideSoftInput(this.activity, view);
        this.activity.resetPanels();
        return false;
    }

}
