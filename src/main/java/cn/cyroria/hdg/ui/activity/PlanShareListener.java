/*
 * On a true reply, builds a three-line text from the plan's begin and end dates, the total planned
 * time and the achievement rate label. It then opens ShareActivity with 3 and plan.getK(). A false
 * reply shows a failure crouton instead. shareRequest is cleared in both cases.
 */
package cn.cyroria.hdg.ui.activity;

import java.math.BigDecimal;

import de.keyboardsurfer.android.widget.crouton.Style;

import cn.cyroria.hdg.util.DateFormatUtil;

import com.android.volley.Response;

class PlanShareListener implements Response.Listener<Boolean> {
	private final PlanAchievementActivity activity;
	
	PlanShareListener(PlanAchievementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Boolean response) {
		activity.dismissProgress();
		if(response){
			String content = "";
			content += "从"+DateFormatUtil.formatDate(activity.plan.getB(), "yyyy.MM.dd")
					+"至"+DateFormatUtil.formatDate(activity.plan.getE(), "yyyy.MM.dd")+"\n";
			// totalPlanDuration is divided by 60 and rounded half-up to one decimal. For example,
			// 95 gives 1.5833, which becomes 1.6.
			content += "计划练习"+new BigDecimal(activity.totalPlanDuration/60.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()
					+"小时\n";
			content += "完成计划的"+activity.achievementRateItem.getValue()+"。";
			ShareActivity.start(activity, 3, 
					"我的计划完成啦！灰常开森！", content, activity.plan.getK());
		}else{
			activity.showCrouton("分享失败，请重试", Style.ALERT);
		}
		activity.shareRequest = null;
	}
}
