/*
 * Applies pose broadcasts to the fragment's grid. A new pose goes to the top and hides the empty
 * view; update and delete actions go to the adapter. Unknown actions are ignored.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.bean.ZonePoseItem;

/**
 * Keeps the pose grid in step with new, updated and deleted pose broadcasts.
 */
class ZonePoseReceiver extends BroadcastReceiver {

    final ZonePoseListFragment fragment;

    ZonePoseReceiver(ZonePoseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ZonePoseItem pose = (ZonePoseItem) intent.getSerializableExtra("POSE_ITEM");
        // A broadcast without the pose extra changes nothing, whatever its action.
        if (pose == null) {
            return;
        }
        if ("pose_doo_new_item".equals(action)) {
            // Index 0 puts the new pose first, and hiding the empty view covers a grid that was
            // empty before.
            fragment.poseAdapter.insertItem(pose, 0);
            fragment.emptyView.hideEmpty();
        } else if ("pose_doo_update_item".equals(action)) {
            fragment.poseAdapter.updateItem(pose);
        } else if ("pose_doo_delete_item".equals(action)) {
            fragment.poseAdapter.removeItem(pose);
        }
    }
}
