/*
 * Handles the alert's primary button by sending a ByteResultRequest with plan.getK() as its JSON
 * body, answered through statusCallback. A non-null planDetailRequest means a request is in
 * flight, so repeat presses do nothing until the create listeners reset it.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.request.ByteResultRequest;
import cn.cyroria.hdg.ui.view.AlertButtonListener;
import cn.cyroria.hdg.util.RequestManager;

class PlanAchievementClickListener implements AlertButtonListener {
	private final PlanAchievementActivity activity;
	
	PlanAchievementClickListener(PlanAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryClick(View view) {
		if (activity.planDetailRequest == null) {
			activity.showProgress();
			activity.planDetailRequest = new ByteResultRequest(
					activity.statusCallback);
			activity.planDetailRequest.setBodyJson(activity.plan.getK());
			RequestManager.getInstance(activity).addRequest(activity.planDetailRequest);
		}
	}

	@Override
	public void onSecondaryClick(View view) {
	}
}
