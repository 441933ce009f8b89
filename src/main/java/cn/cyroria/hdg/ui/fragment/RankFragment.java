/*
 * Shows yesterday, week and month rankings as three RankDetailFragment tabs in a ViewPager.
 * showRank fills the tabs from the locally stored rank info and realtime rank. It asks the server
 * for data when the stored rank info is missing or from an earlier day, or when the realtime rank
 * is missing. Each request is held in a field while it runs, so repeated calls queue no
 * duplicates; onDestroyView cancels them and clears the fields. showRank runs on resume and when
 * the fragment is shown again.
 */
package cn.cyroria.hdg.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.TabPageIndicatorAdapter;
import cn.cyroria.hdg.bean.RankInfoBean;
import cn.cyroria.hdg.bean.RealtimeRankBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.RankInfoRequest;
import cn.cyroria.hdg.request.RealtimeRankRequest;
import cn.cyroria.hdg.ui.widget.PagerSlidingTabStrip;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {
    RankDetailFragment yesterdayFragment;
    RankDetailFragment weekFragment;
    RankDetailFragment monthFragment;
    ProgressBar loadingBar;

    /**
     * Non-null once sent; loadRemoteRank and showRank check these fields before creating a
     * request.
     */
    RankInfoRequest rankInfoRequest;
    RealtimeRankRequest realtimeRequest;
    /**
     * Success and error listeners for the realtime rank request, each handed this fragment;
     * rankInfoLoader below does the same for the rank info request.
     */
    private ListenerHolder<RealtimeRankBean> realtimeLoader = new ListenerHolder<RealtimeRankBean>(
            new RealtimeRankListener(this),
            new RankErrorListener(this));

    private ListenerHolder<RankInfoBean> rankInfoLoader = new ListenerHolder<RankInfoBean>(
            new RankInfoCallback(this),
            new RankErrorCallback(this));

    /**
     * Shows the loading bar and queues both rank requests with the user token as body, skipping
     * any request already held.
     */
    private void loadRemoteRank() {
        loadingBar.setVisibility(View.VISIBLE);
        String token = UserInfoBean.getUserToken(getActivity());
        if (realtimeRequest == null) {
            realtimeRequest = new RealtimeRankRequest(realtimeLoader);
            realtimeRequest.setBodyJson(token);
            RequestManager.getInstance(getActivity()).addRequest(realtimeRequest);
        }
        if (rankInfoRequest == null) {
            rankInfoRequest = new RankInfoRequest(rankInfoLoader);
            rankInfoRequest.setBodyJson(token);
            RequestManager.getInstance(getActivity()).addRequest(rankInfoRequest);
        }
    }

    private void showRank() {
        RankInfoBean rankInfoBean = RankInfoBean.getLocalRankInfo(getActivity());
        if (rankInfoBean != null) {
            // Compares the stored rank date with now. Data dated yesterday gives 1, so new data is
            // requested while the stored lists are still shown below.
            if (ScreenUtil.daysBetween(rankInfoBean.getD(), System.currentTimeMillis()) > 0) {
                // 这里意味着后延一天
                loadRemoteRank();
            }
            // Each tab gets its stored list and date; a tab whose view is not yet built keeps them
            // until its buildView.
            yesterdayFragment.setRankItems(rankInfoBean.getY());
            monthFragment.setRankItems(rankInfoBean.getM());
            weekFragment.setRankItems(rankInfoBean.getW());
            yesterdayFragment.setDate(rankInfoBean.getD());
            monthFragment.setDate(rankInfoBean.getD());
            weekFragment.setDate(rankInfoBean.getD());
            RealtimeRankBean realtimeBean = RealtimeRankBean.getRealRank(getActivity());
            // The user's own ranks come from the realtime rank; if none is stored, only the
            // realtime request is sent.
            if (realtimeBean != null) {
                yesterdayFragment.setRankType(realtimeBean.getYstRank());
                monthFragment.setRankType(realtimeBean.getMonthRank());
                weekFragment.setRankType(realtimeBean.getWeekRank());
            } else {
                String token = UserInfoBean.getUserToken(getActivity());
                if (realtimeRequest == null) {
                    realtimeRequest = new RealtimeRankRequest(realtimeLoader);
                    realtimeRequest.setBodyJson(token);
                    RequestManager.getInstance(getActivity()).addRequest(realtimeRequest);
                }
            }
        } else {
            loadRemoteRank();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The detail fragments are created anew with each view, in an order that sets the tab
        // order: yesterday, week, month.
        View mPagerSlidingTabStrip = inflater.inflate(R.layout.frame_ranklist, container, false);
        loadingBar = (ProgressBar) mPagerSlidingTabStrip.findViewById(R.id.dataLoadingBar);

        yesterdayFragment = new RankDetailFragment();
        yesterdayFragment.setTitle("昨日");

        weekFragment = new RankDetailFragment();
        weekFragment.setTitle("周");

        monthFragment = new RankDetailFragment();
        monthFragment.setTitle("月");

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(yesterdayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        TabPageIndicatorAdapter tabPageAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), fragments);

        ViewPager viewPager = (ViewPager) mPagerSlidingTabStrip.findViewById(R.id.pager);

        // APP缓存的页数
        viewPager.setOffscreenPageLimit(3);
        // With three pages, the limit set above keeps all three alive, so showRank's setters reach
        // built adapters on every tab.
        viewPager.setAdapter(tabPageAdapter);

        PagerSlidingTabStrip slidingTab = (PagerSlidingTabStrip) mPagerSlidingTabStrip.findViewById(R.id.pager_sliding_tab);
        slidingTab.setViewPager(viewPager);
        slidingTab.setIndicatorColor(-16727856);
        slidingTab.setTextColor(getResources().getColor(R.color.iconGrey));
        slidingTab.setShouldExpand(true);

        // Share handling is in ShareRankListener, which receives this fragment.
        mPagerSlidingTabStrip.findViewById(R.id.shareToViews).setOnClickListener(
                new ShareRankListener(this));

        return mPagerSlidingTabStrip;

    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);

        // false means the fragment is shown again, so the tabs are refilled from storage.
        if (!isVisibleToUser) {
            showRank();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads stored rankings and may request new ones.
        showRank();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled and set to null, so the null checks in loadRemoteRank and showRank let the
        // next view send fresh requests.
        if (rankInfoRequest != null) {
            rankInfoRequest.cancel();
            rankInfoRequest = null;
        }
        if (realtimeRequest != null) {
            realtimeRequest.cancel();
            realtimeRequest = null;
        }

    }

}
