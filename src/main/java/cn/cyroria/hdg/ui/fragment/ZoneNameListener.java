package cn.cyroria.hdg.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.ui.activity.square.ShakeActivity;
import cn.cyroria.hdg.ui.view.OnSquareSelectedListener;

/**
 * A pick in the type panel: a tab title ("论坛", "POSE") switches the tab and the title; an action
 * ("签到", "摇一摇") opens its screen. The sign and post buttons show again either way.
 */
class ZoneNameListener implements OnSquareSelectedListener {
    final ZoneFragment fragment;

    ZoneNameListener(ZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(String title, boolean checkin) {
        fragment.signButton.setVisibility(View.VISIBLE);
        fragment.postButton.setVisibility(View.VISIBLE);
        if (checkin) {
            if ("签到".equals(title)) {
                fragment.openSignOrPost();
            } else if ("摇一摇".equals(title)) {
                fragment.startActivity(new Intent(fragment.getActivity(), ShakeActivity.class));
            }
        } else {
            fragment.switchTab(title);
            fragment.titleView.setText(title);
        }
    }
}
