/*
 * Shows one ranking list in a RecyclerView whose adapter gets the date, the user's own rank and
 * the rank items. Values may be set before or after the view exists: each setter stores the value
 * and forwards it if the adapter is built, and buildView copies the stored values in.
 */
package cn.cyroria.hdg.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.RanklistRecAdapter;
import cn.cyroria.hdg.bean.RankItem;

import java.util.List;

public class RankDetailFragment extends BaseFragment {
    private int rankType = 0;
    private long date = 0;
    private List<RankItem> rankItems;
    private View rootView;
    private RanklistRecAdapter adapter;

    public View buildView(LayoutInflater inflater) {
        View rankView = inflater.inflate(R.layout.rank_detail, null);

        RecyclerView rv_rank = (RecyclerView) rankView.findViewById(R.id.rv_rank);
        rv_rank.setHasFixedSize(true);
        rv_rank.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RanklistRecAdapter(getActivity());
        // A date of 0 means none has been set, so the adapter keeps its own.
        if (this.date != 0)
            adapter.setDate(date);
        adapter.setMyRank(rankType);
        adapter.setRankItems(rankItems);
        rv_rank.setAdapter(adapter);

        return rankView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        // Built once and returned on every later call, so the adapter and its data outlive view
        // recreation by the pager.
        if (rootView == null) {
            rootView = buildView(inflater);
        }
        // 移开，否则被移走之后加不进来
        if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        return rootView;
    }

    public void setDate(long date) {
        this.date = date;
        if (adapter != null)
            adapter.setDate(this.date);
    }

    public void setRankItems(List<RankItem> rankItems) {
        this.rankItems = rankItems;
        if (adapter != null) {
            adapter.setRankItems(rankItems);
        }
    }

    public void setRankType(long rankType) {
        this.rankType = (int) rankType;
        if (adapter != null) {
            adapter.setMyRank(rankType);
        }

    }
}
