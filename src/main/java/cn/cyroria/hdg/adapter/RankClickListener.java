package cn.cyroria.hdg.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.bean.RankItem;
import cn.cyroria.hdg.ui.activity.AchievementActivity;

/**
 * Opens AchievementActivity for one rank row. A null RankItem makes the click do nothing.
 */
class RankClickListener implements View.OnClickListener {
    final RanklistRecAdapter adapter;

    private final RankItem rankItem;
    
    RankClickListener(RanklistRecAdapter adapter, RankItem rankItem) {
        this.adapter = adapter;
        this.rankItem = rankItem;
    }

    @Override
    public void onClick(View view) {
    	if(rankItem != null)
    	{
    		Intent intent = new Intent(adapter.context,AchievementActivity.class);
    		// The user's own row (key equals the user's key) opens with ACH_TYPE 0. Any other row uses
    		// ACH_TYPE 1 and passes the RankItem as RANK_INFO.
    		if(rankItem.getK().equals(adapter.user.getK()))
    		{
    			intent.putExtra("ACH_TYPE", 0);
    		}else{
    			intent.putExtra("ACH_TYPE", 1);
    			intent.putExtra("RANK_INFO",rankItem);
    		}
    		adapter.context.startActivity(intent);
    	}
    }

}
