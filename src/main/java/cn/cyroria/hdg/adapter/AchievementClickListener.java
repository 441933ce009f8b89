/*
 * Click listener that opens AchievementActivity from the adapter's context with ACH_TYPE 0. Unlike
 * RankClickListener, it carries no rank item and adds no other extra.
 */
package cn.cyroria.hdg.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.ui.activity.AchievementActivity;

class AchievementClickListener implements View.OnClickListener {
    final RanklistRecAdapter adapter;

    AchievementClickListener(RanklistRecAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    	Intent intent = new Intent(adapter.context,AchievementActivity.class);
    	intent.putExtra("ACH_TYPE", 0);
	    adapter.context.startActivity(intent);
    }

}
