/*
 * Handles the plan save reply. A value of 1 saves the plan through PlanInfoBean.savePlan, shows a
 * success crouton and schedules PlanSaveFinishTask. Any other value shows a failure crouton and
 * clears saveRequest at once. The screen title decides whether the create or the edit wording is
 * used.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.PlanInfoBean;

import com.android.volley.Response;

import de.keyboardsurfer.android.widget.crouton.Style;

class PlanSaveListener implements Response.Listener<Byte> {
	final PlanEditActivity activity;
	
	PlanSaveListener(PlanEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Byte response) {
		activity.dismissProgress();
		if(response.byteValue() == 1){
			PlanInfoBean.savePlan(activity, activity.plan);
			// saveRequest stays non-null for the 1150 ms delay and is cleared only when
			// PlanSaveFinishTask runs.
			activity.handler.postDelayed(new PlanSaveFinishTask(this), 1150);
			if("制定计划".equals(activity.getTitle())){
				activity.showCrouton("计划制定成功", Style.CONFIRM);
			}else{
				activity.showCrouton("计划修改成功", Style.CONFIRM);
			}
		}else{
			if("制定计划".equals(activity.getTitle())){
				activity.showCrouton("计划制定失败，请重试", Style.ALERT);
			}else{
				activity.showCrouton("计划修改失败，请重试", Style.ALERT);
			}
			activity.saveRequest = null;
		}
	}
}
