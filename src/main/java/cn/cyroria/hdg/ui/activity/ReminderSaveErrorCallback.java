/*
 * On a network failure of the reminder request, shows the network_invalid alert, flips
 * remindSwitch back and sets the plan's R to match: 1 if checked, else 0.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReminderSaveErrorCallback implements Response.ErrorListener {

	final PlanViewActivity activity;

	ReminderSaveErrorCallback(PlanViewActivity a) {
		this.activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showCrouton(R.string.network_invalid, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
		activity.remindSwitch.setChecked(!activity.remindSwitch.isChecked());
		// 如果失败则判断是否开启提醒状态
		activity.plan.setR(!activity.remindSwitch.isChecked() ? 0 : 1);
		// Cleared last, so the flip above happens while a request still counts as pending.
		activity.reminderRequest = null;
	}
}
