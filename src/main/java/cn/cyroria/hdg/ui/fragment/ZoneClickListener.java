package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import cn.cyroria.hdg.ui.view.AlertButtonListener;

/**
 * The daily sign tip: "立刻签到" opens the sign screen, "别烦我" only closes the dialog.
 */
class ZoneClickListener implements AlertButtonListener {
    final ZoneFragment fragment;

    ZoneClickListener(ZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        fragment.openSignOrPost();
    }

    @Override
    public void onSecondaryClick(View view) {
    }
}
