/*
 * Handles the plan view's confirm dialog. The primary button sends a ByteResultRequest carrying
 * the plan's K value, and its reply goes to onDeleteCallback; the secondary button does nothing.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.request.ByteResultRequest;
import cn.cyroria.hdg.ui.view.AlertButtonListener;
import cn.cyroria.hdg.util.RequestManager;

class PlanViewShareListener implements AlertButtonListener {

	final PlanViewActivity activity;

	PlanViewShareListener(PlanViewActivity a) {
		this.activity = a;
	}

	@Override
	public void onSecondaryClick(View v) {
	}

	@Override
	public void onPrimaryClick(View v) {
		// A pending deleteRequest blocks repeats; the reply callbacks set it back to null.
		if (activity.deleteRequest == null) {
			activity.showProgress();
			activity.deleteRequest = new ByteResultRequest(activity.onDeleteCallback);
			activity.deleteRequest.setBodyJson(activity.plan.getK());
			RequestManager.getInstance(activity).addRequest(activity.deleteRequest);
		}
	}
}
