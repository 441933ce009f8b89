/*
 * Takes a parsed rank payload for RankFragment and hands it to three child fragments: the Y, M and
 * W lists go to the yesterday, month and week tabs, and all three get the same date from getD().
 */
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

        // Views are touched only when isDetached() is false, but the request slot is cleared either way.
        if (!fragment.isDetached()) {
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.yesterdayFragment.setRankItems(response.getY());
            fragment.monthFragment.setRankItems(response.getM());
            fragment.weekFragment.setRankItems(response.getW());
            fragment.yesterdayFragment.setDate(response.getD());

            fragment.monthFragment.setDate(response.getD());

            fragment.weekFragment.setDate(response.getD());
        }

        // Cleared after the views are updated; RankErrorCallback clears the same slot when the
        // request fails.
        fragment.rankInfoRequest = null;

    }
}
