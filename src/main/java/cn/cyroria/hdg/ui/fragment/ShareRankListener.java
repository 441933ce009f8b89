/*
 * On click, builds a share message from the saved realtime rank and opens ShareActivity with it.
 * Nothing happens if getRealRank returns null.
 */
package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import cn.cyroria.hdg.bean.RealtimeRankBean;
import cn.cyroria.hdg.ui.activity.ShareActivity;
import cn.cyroria.hdg.util.DateFormatUtil;

/**
 * 分享监听
 * 
 */
class ShareRankListener implements View.OnClickListener {

	final RankFragment fragment;

	ShareRankListener(RankFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RealtimeRankBean bean = RealtimeRankBean.getRealRank(fragment.getActivity());

		if (bean != null) {
			String str = "";
			// When all three ranks are 0, the text announces yesterday's chart instead, dated by
			// subtracting one day in milliseconds from the current time.
			if (bean.getYstRank() == 0 && bean.getMonthRank() == 0
					&& bean.getWeekRank() == 0) {
				str = "星河音乐"
						+ DateFormatUtil.formatDate(System.currentTimeMillis()
								- 24 * 60 * 60 * 1000L, "yyyy-MM-dd")
						+ "排行榜新鲜出炉。";
			} else {
				// 经过我的不懈努力，在星河音乐的排行榜上，我
				str = "经过我的不懈努力，在星河音乐的排行榜上，我";

				if (bean.getYstRank() != 0) {
					// 经过我的不懈努力，在星河音乐的排行榜上，我，昨天排第X名
					str += "，昨天排第" + bean.getYstRank() + "名";
				}

				if (bean.getWeekRank() != 0) {
					// 经过我的不懈努力，在星河音乐的排行榜上，我，昨天排第X名，最近一周排第X名
					str += "，最近一周排第" + bean.getWeekRank() + "名";
				}
				if (bean.getMonthRank() != 0) {
					// 经过我的不懈努力，在星河音乐的排行榜上，我，昨天排第X名，最近一周排第X名，最近一个月排第X名
					str += "，最近一个月排第" + bean.getMonthRank() + "名";
				}
				str += "。";

				// Each rank fragment starts with a Chinese comma, so the comma after the leading 我
				// is dropped; with only week rank 3 the text becomes ...我最近一周排第3名。
				str = str.replace("我，", "我");
			}

			ShareActivity.start(fragment.getActivity(),
					2, str,
					"如此努力，快分享给好友让他们为你点赞吧",null);
		}
	}
}
