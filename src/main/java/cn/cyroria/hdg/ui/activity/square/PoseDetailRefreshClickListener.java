/*
 * On each click, asks the owning PoseDetailActivity to download and share, passing the pose's pk
 * and pu values.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class PoseDetailRefreshClickListener implements View.OnClickListener{

    final PoseDetailActivity activity;

    PoseDetailRefreshClickListener(PoseDetailActivity poseDetailActivity){
        activity = poseDetailActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.downloadAndShare(this.activity.pose.getPk(), this.activity.pose.getPu());
    }
}
