/*
 * Applies a realtime rank response to CyroRiaFragment: the bean is persisted through
 * RealtimeRankBean.saveRealRank and, while the fragment is attached, its rank and total are
 * written into two text views.
 */
package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.RealtimeRankBean;

/**
 * 实时排行
 * 
 */
class RealtimeRankCallback implements Response.Listener<RealtimeRankBean> {

	final CyroRiaFragment fragment;

	RealtimeRankCallback(CyroRiaFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(RealtimeRankBean response) {

		fragment.scanStateListener = null;

		// Saved even when isDetached() is true, so ShareRankListener can read the latest ranks.
		RealtimeRankBean.saveRealRank(IApplication.getInstance(), response);

		if (!fragment.isDetached()) {

			// A value of 0 is shown as empty text rather than "0"; for example, rank 12 shows "12"
			// and rank 0 shows nothing.
			if (response.getRealtimeRank() != 0) {
				fragment.rankText.setText(response.getRealtimeRank() + "");
			} else {
				fragment.rankText.setText("");
			}

			if (response.getRealtimeTotal() != 0) {
				fragment.totalText.setText(response.getRealtimeTotal() + "");
			} else {
				fragment.totalText.setText("");
			}
		}
	}

}
