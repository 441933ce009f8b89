/*
 * On a click that ClickGuard does not count as a fast double click, hands the current pose back
 * under the "POSE_ITEM" extra with result code 1001, finishes the activity, then calls
 * deleteZonePose.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class PoseDetailShareClickListener implements View.OnClickListener{

    final PoseDetailActivity activity;

    PoseDetailShareClickListener(PoseDetailActivity poseDetailActivity){
        activity = poseDetailActivity;
    }

    @Override
    public void onClick(final View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            final Intent data = new Intent();
            data.putExtra("POSE_ITEM", this.activity.pose);
            this.activity.setResult(1001, data);
            this.activity.finish();
            this.activity.deleteZonePose();
        }
    }
}
