package cn.cyroria.hdg.ui.fragment;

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
        // The three lists are filled only while n() is false.
        if (!rankFragment.n()) {
            rankFragment.loadingView.setVisibility(8);
            rankFragment.yesterdayRankList.setData(realtimerankbean.getYstRank());
            rankFragment.monthRankList.setData(realtimerankbean.getMonthRank());
            rankFragment.weekRankList.setData(realtimerankbean.getWeekRank());
        }
        // Cleared in every case, so the next rank request can be sent.
        rankFragment.rankRequest = null;
    }
}
