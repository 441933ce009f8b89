/*
 * Keeps the pose's gc count in step with progress reports: only onProgressRange acts, and it
 * raises gc and broadcasts the updated pose through ZonePoseListFragment.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;
import cn.cyroria.hdg.ui.fragment.ZonePoseListFragment;

/**
 * 新值大于当前gc计数时加一并广播更新
 */
class PoseDetailGiftListener implements ProgressCallback {

    final PoseDetailActivity activity;

    PoseDetailGiftListener(PoseDetailActivity poseDetailActivity) {
        activity = poseDetailActivity;
    }

    @Override
    public void onProgress(final int progress) {
    }

    @Override
    public void onProgressRange(final int laststart, final int newEnd) {
        // Raises gc by one step per call, not to newEnd: with gc 3 and newEnd 9, gc becomes 4.
        if (newEnd > this.activity.pose.getGc()) {
            this.activity.pose.setGc(this.activity.pose.getGc() + 1);
            ZonePoseListFragment.sendUpdatePoseBroadcast(this.activity, this.activity.pose);
        }
    }

    @Override
    public void onProgressEnd(final int endtime) {
    }

}
