/*
 * Handles the reply to PlanAchievementClickListener's request. A byte of 1 saves null as the plan,
 * opens PlanEditActivity and finishes this screen, and any other value shows a failure crouton.
 * Either way planDetailRequest is cleared, which lets the button work again.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.PlanInfoBean;

import com.android.volley.Response;

import de.keyboardsurfer.android.widget.crouton.Style;

class PlanCreateListener implements Response.Listener<Byte> {
	private final PlanAchievementActivity activity;
	
	PlanCreateListener(PlanAchievementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Byte response) {
		activity.dismissProgress();
		if(response.byteValue() == 1){
			PlanInfoBean.savePlan(IApplication.getInstance(), null);
			activity.launchActivity(PlanEditActivity.class);
			activity.finish();
		}else{
			activity.showCrouton("计划创建失败，请重试", Style.ALERT);
		}
		activity.planDetailRequest = null;
	}
}
