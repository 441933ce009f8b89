/*
 * Keeps the pose's bc count in step with progress reports: only onProgressRange acts, and it
 * raises bc and broadcasts the updated pose through ZonePoseListFragment.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;
import cn.cyroria.hdg.ui.fragment.ZonePoseListFragment;

/**
 * 新值大于当前bc计数时加一并广播更新
 */
class PoseDetailCommentListener implements ProgressCallback {

    final PoseDetailActivity activity;

    PoseDetailCommentListener(PoseDetailActivity poseDetailActivity) {
        activity = poseDetailActivity;
    }

    @Override
    public void onProgress(final int progress) {
    }

    @Override
    public void onProgressRange(final int laststart, final int newEnd) {
        // Raises bc by one step per call, not to newEnd: with bc 7 and newEnd 10, bc becomes 8.
        if (newEnd > this.activity.pose.getBc()) {
            this.activity.pose.setBc(this.activity.pose.getBc() + 1);
            ZonePoseListFragment.sendUpdatePoseBroadcast(this.activity, this.activity.pose);
        }
    }

    @Override
    public void onProgressEnd(final int endtime) {
    }
}
