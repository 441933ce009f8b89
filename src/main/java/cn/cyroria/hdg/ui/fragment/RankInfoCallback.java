package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.RankInfoBean;

class RankInfoCallback implements Response.Listener<RankInfoBean> {

    final RankFragment fragment;

    RankInfoCallback(RankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RankInfoBean response) {

        // Views are touched only when n() is false, but the request slot is cleared either way.
        if (!fragment.n()) {
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.yesterdayFragment.setData(response.getY());
            fragment.monthFragment.setData(response.getM());
            fragment.weekFragment.setData(response.getW());
            fragment.yesterdayFragment.setData(response.getD());

            fragment.monthFragment.setData(response.getD());

            fragment.weekFragment.setData(response.getD());
        }

        fragment.rankInfoRequest = null;

    }
}
