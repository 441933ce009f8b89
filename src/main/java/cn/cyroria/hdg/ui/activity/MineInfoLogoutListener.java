/*
 * Runs when the logout alert's primary button is pressed. It queues a SilentStringRequest, opens
 * GuidePageActivity, sets result 1001 and finishes with a fade transition. It then saves null over
 * the stored user, the realtime rank and four ZoneDooItem lists, and clears the ZoneOperateUtil
 * cache. The secondary button does nothing.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.RealtimeRankBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.request.SilentStringRequest;
import cn.cyroria.hdg.ui.view.AlertButtonListener;
import cn.cyroria.hdg.util.RequestManager;

class MineInfoLogoutListener implements AlertButtonListener {
	private final MineInfoActivity activity;

	MineInfoLogoutListener(MineInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryClick(View view) {
		RequestManager.getInstance(activity).addRequest(new SilentStringRequest());
		activity.launchActivity(GuidePageActivity.class);
		activity.setResult(1001);
		// finish() only schedules teardown, so the clearing calls below still run in this callback
		// and can use the activity as a Context.
		activity.finish();
		activity.overridePendingTransition(R.anim.alpha_out,
				R.anim.alpha_in);
		UserInfoBean.saveUser(activity, null);
		RealtimeRankBean.saveRealRank(activity, null);
		ZoneDooItem.saveZoneDooTieList(activity, "ZONE_DOO_LIST", null);
		ZoneDooItem.saveZoneDooTieList(activity, "ZONE_DOO_FAV_LIST", null);
		ZoneDooItem.saveZoneDooTieList(activity, "ZONE_DOO_MINE_LIST", null);
		ZoneDooItem.saveZoneDooTieList(activity, "ZONE_DOO_REPLY_LIST", null);
		ZoneOperateUtil.clearCache(activity);
	}

	@Override
	public void onSecondaryClick(View view) {
	}
}
