/*
 * Fills RankFragment's yesterday, month and week rank fragments from a realtime rank response and
 * hides the loading bar.
 */
package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import cn.cyroria.hdg.bean.RealtimeRankBean;

import com.android.volley.Response;

class RealtimeRankListener
    implements Response.Listener<RealtimeRankBean> {
    final RankFragment rankFragment;

    RealtimeRankListener(RankFragment fragment) {
        rankFragment = fragment;
    }

    @Override
    public void onResponse(RealtimeRankBean response) {
        // The three lists are filled only while isDetached() is false.
        if (!rankFragment.isDetached()) {
            rankFragment.loadingBar.setVisibility(View.GONE);
            rankFragment.yesterdayFragment.setRankType(response.getYstRank());
            rankFragment.monthFragment.setRankType(response.getMonthRank());
            rankFragment.weekFragment.setRankType(response.getWeekRank());
        }
        // Cleared even when the fragment is detached, so realtimeRequest is null after every
        // response, just as RankErrorListener leaves it after a failure.
        rankFragment.realtimeRequest = null;
    }
}
