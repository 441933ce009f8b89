/*
 * Handles the back button on the pose detail screen. Unless the click is a fast double click, it
 * calls beforeBackPressed and then finishes the activity.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class PoseBackClickListener implements View.OnClickListener {

    final PoseDetailActivity activity;

    PoseBackClickListener(PoseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastDoubleClick()) {
            this.activity.beforeBackPressed();
            this.activity.finish();
        }
    }

}
