package cn.cyroria.hdg.ui.activity;

import android.widget.CompoundButton;

import cn.cyroria.hdg.request.PlanReminderRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the new reminder state to the server. The reply handlers may flip the switch back.
 */
class PlanReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

	final PlanViewActivity activity;

	PlanReminderToggleListener(PlanViewActivity a) {
		this.activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only one request at a time. A toggle made while a request is pending changes the switch
		// but sends nothing, as does setting the state the plan already holds (onResume).
		if (activity.reminderRequest == null && (isChecked ? 1 : 0) != activity.plan.getR()) {
			activity.showProgress();
			activity.reminderRequest = new PlanReminderRequest(activity.reminderCallback);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("k", activity.plan.getK());
			// The server receives the plan key "k" and "r", which is 1 for on and 0 for off.
			params.put("r", isChecked ? 1 : 0);
			activity.reminderRequest.setBody(params);
			RequestManager.getInstance(activity).addRequest(activity.reminderRequest);
		}
	}
}
