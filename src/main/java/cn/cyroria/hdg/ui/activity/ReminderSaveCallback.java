/*
 * Applies the reminder toggle reply. Byte 1 stores the switch state as the plan's R value; any
 * other byte flips the switch back and R follows it. Either way the plan is saved.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.PlanInfoBean;

import com.android.volley.Response;

class ReminderSaveCallback implements Response.Listener<Byte> {

	final PlanViewActivity activity;

	ReminderSaveCallback(PlanViewActivity a) {
		this.activity = a;
	}

	@Override
	public void onResponse(Byte response) {
		activity.dismissProgress();
		if (response == 1) {
			activity.plan.setR(activity.remindSwitch.isChecked() ? 1 : 0);
		} else {
			activity.showCrouton("时间提醒修改失败", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			activity.remindSwitch.setChecked(!activity.remindSwitch.isChecked());
			// 添加提醒失败
			activity.plan.setR(!activity.remindSwitch.isChecked() ? 0 : 1);
		}
		PlanInfoBean.savePlan(IApplication.getInstance(), activity.plan);
		// reminderRequest is cleared only after the switch flip above, so a toggle listener that
		// checks it, such as PlanReminderToggleListener, sends nothing for that flip.
		activity.reminderRequest = null;
	}
}
