package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import cn.cyroria.hdg.bean.RealtimeRankBean;

import com.android.volley.Response;

class RealtimeRankListener
    implements Response.Listener<RealtimeRankBean> {
    final RankFragment rankFragment;

    RealtimeRankListener(RankFragment rankfragment) {
        rankFragment = rankfragment;
    }

    @Override
    public void onResponse(RealtimeRankBean realtimerankbean) {
        // The three lists are filled only while isDetached() is false.
        if (!rankFragment.isDetached()) {
            rankFragment.loadingBar.setVisibility(View.GONE);
            rankFragment.yesterdayFragment.setRankType(realtimerankbean.getYstRank());
            rankFragment.monthFragment.setRankType(realtimerankbean.getMonthRank());
            rankFragment.weekFragment.setRankType(realtimerankbean.getWeekRank());
        }
        // Cleared in every case, so the next rank request can be sent.
        rankFragment.realtimeRequest = null;
    }
}
