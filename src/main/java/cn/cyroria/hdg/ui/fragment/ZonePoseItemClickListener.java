package cn.cyroria.hdg.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;

import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.ui.activity.square.PoseDetailActivity;

/**
 * A pose opens its detail screen (request 1; result 1001 means it was deleted there).
 */
class ZonePoseItemClickListener implements PLA_AdapterView.OnItemClickListener {

    final ZonePoseListFragment fragment;

    ZonePoseItemClickListener(ZonePoseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        int index = position - fragment.poseListView.getHeaderViewsCount();
        if (index < 0 || index >= fragment.poseAdapter.getCount()) {
            return;
        }
        ZonePoseItem pose = fragment.poseAdapter.getItemAt(index);
        Intent intent = new Intent(fragment.getActivity(), PoseDetailActivity.class);
        intent.putExtra("POSE_ITEM", pose);
        fragment.getActivity().startActivityForResult(intent, 1);
    }
}
