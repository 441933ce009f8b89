/*
 * Handles the delete reply on the plan view: a reply byte of 1 clears the saved plan and closes
 * the screen, and any other byte shows an alert and keeps the screen open.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.PlanInfoBean;

import com.android.volley.Response;

class PlanDeleteCallback implements Response.Listener<Byte> {

	final PlanViewActivity activity;

	PlanDeleteCallback(PlanViewActivity a) {
		this.activity = a;
	}

	@Override
	public void onResponse(Byte response) {
		activity.dismissProgress();
		if (response == 1) {
			PlanInfoBean.savePlan(IApplication.getInstance(), null);
			activity.finish();
		} else {
			activity.showCrouton("计划删除失败", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
		}
		// Clearing deleteRequest lets PlanViewShareListener send another delete.
		activity.deleteRequest = null;
	}
}
