/*
 * Shows progress on the current plan: its name and date range, completed hours, planned hours and
 * achievement rate. All figures are recomputed in onResume from the stored plan, the totals in
 * GuitarDataDao, the per-day sums in CyroRiaDataDao and the intraday data. Planned time for the
 * days from the latest recorded date through the plan's end is added from the plan's week mask.
 * The title bar offers a create-new-plan button behind a confirmation dialog. The share button
 * posts the plan key through RequestManager.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.CyroRiaDataIntraday;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.request.BooleanRequest;
import cn.cyroria.hdg.request.ByteResultRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.RequestManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

public class PlanAchievementActivity extends BaseSwipeActivity {
	private TextView nameView;
	private TextView dateRangeView;
	CusPlanEditItem achievementRateItem;
	private CusPlanEditItem plannedTimeItem;
	private CusPlanEditItem completedTimeItem;
	private View shareButton;

	PlanInfoBean plan;

	/**
	 * Running planned total in minutes; it starts from the stored total, and onResume adds to it
	 * for each selected remaining day.
	 */
	long totalPlanDuration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_plan_achievement);
		this.setTitle("分享成果");
		initBackButton(true);

		nameView = (TextView) this.findViewById(R.id.txt_achievement_name);
		dateRangeView = (TextView) this.findViewById(R.id.txt_achievement_date);
		achievementRateItem = (CusPlanEditItem) this
				.findViewById(R.id.item_achievement_rate);
		plannedTimeItem = (CusPlanEditItem) this
				.findViewById(R.id.item_achievement_plan);
		completedTimeItem = (CusPlanEditItem) this
				.findViewById(R.id.item_achievement_completed);
		shareButton = this.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
	}

	@Override
	public View getContentView() {
		// Inflated once and cached, so the create button's listener is attached only once.
		if (this.contentView == null) {
			this.contentView = LayoutInflater.from(this).inflate(
					R.layout.buffed_plan_title_bar, null);
			contentView.findViewById(R.id.btn_create_new).setOnClickListener(
					this);
		}
		return contentView;
	}

	/**
	 * 新创建计划的状态处理
	 */
	ListenerHolder<Byte> statusCallback = new ListenerHolder<Byte>(
			new PlanCreateListener(this), new PlanCreateErrorListener(this));
	private IAlertDialog createPlanDialog;
	ByteResultRequest planDetailRequest;

	/**
	 * 分享结果处理
	 */
	private ListenerHolder<Boolean> shareCallback = new ListenerHolder<Boolean>(
			new PlanShareListener(this), new PlanShareErrorListener(this));
	BooleanRequest shareRequest;

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_create_new:
			if (createPlanDialog == null) {
				createPlanDialog = new IAlertDialog(this);
				createPlanDialog.setTitle("创建新计划将删除原计划，确定要这么做吗？");
				createPlanDialog.setPositiveText("创建计划");
				createPlanDialog.setNegativeText("取消");
				createPlanDialog.setListener(new PlanAchievementClickListener(
						this));
			}
			createPlanDialog.show();
			break;
		case R.id.btn_share:
			// A request is built only while shareRequest is null, so taps while one is held send
			// nothing more; the body is just the plan key.
			if (shareRequest == null) {
				shareRequest = new BooleanRequest(shareCallback);
				shareRequest.setBodyJson(plan.getK());
				RequestManager.getInstance(this).addRequest(shareRequest);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (createPlanDialog != null) {
			createPlanDialog.dismiss();
		}
		// Cancels the held share request when the screen is destroyed.
		if (shareRequest != null) {
			shareRequest.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so a plan changed on another screen shows when the user comes
		// back.
		plan = PlanInfoBean.getPlan(this);

		nameView.setText(plan.getN());
		dateRangeView.setText(DateFormatUtil.formatDate(plan.getB(),
				"yyyy.MM.dd")
				+ "-"
				+ DateFormatUtil.formatDate(plan.getE(), "yyyy.MM.dd"));

		String userToken = UserInfoBean.getUserToken(this);
		Map<String, Object> totalMap = GuitarDataDao.getInstance(this)
				.getTotalsBetween(UserInfoBean.getUserToken(this),
						plan.getB(), plan.getE());
		// Both keys must map to Long values; a missing key makes the unboxing throw a
		// NullPointerException.
		long persistedDuration = (Long) totalMap.get("gd_total_duration");
		totalPlanDuration = (Long) totalMap.get("gd_total_plan");

		long fromDate = plan.getB();
		long toDate = GuitarDataDao.getInstance(this).getLatestDate(userToken);
		// With nothing recorded since the plan began, counting starts at the plan's first day.
		if (toDate < fromDate) {
			toDate = fromDate;
		}

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(plan.getE());
		// Midnight at the start of the plan's end day in the default time zone, so the sum and the
		// loop stop on a day boundary.
		Date date = new GregorianCalendar(
				endCalendar.get(Calendar.YEAR), endCalendar
						.get(Calendar.MONTH),
				endCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0).getTime();
		long endDate = date.getTime();

		// Adds the per-day sums from toDate to the end day on top of the persisted total.
		long totalDuration = CyroRiaDataDao.getInstance(this)
				.getSumBetween(userToken, toDate, endDate).getD()
				+ persistedDuration;

		CyroRiaDataIntraday intraday = CyroRiaDataIntraday
				.getIntradayData(this);
		if (intraday != null) {
			totalDuration += intraday.getDuration();
		}

		// add the planned time of each remaining day that the week mask selects
		if (toDate < endDate) {
			Calendar planCalendar;
			do {
				planCalendar = Calendar.getInstance();
				planCalendar.setTimeInMillis(toDate);

				// bit 0 of the week mask is Monday
				int index = planCalendar.get(Calendar.DAY_OF_WEEK) - 2;
				if (index < 0) {
					index += 7;
				}
				int weekMask = plan.getW();

				if ((weekMask >> index & 1) == 1) {
					totalPlanDuration += (long) plan.getD();
				}
				// Steps one day in milliseconds; because the loop runs while toDate <= endDate,
				// the end day is included.
				toDate += 24 * 3600 * 1000;
			} while (toDate <= endDate);
		}

		// A zero planned total would divide by zero, so it is shown as 100%.
		if (totalPlanDuration != 0) {
			// Dividing the seconds by 60 gives minutes to compare with the planned minutes. For
			// example, 5400 s against 120 min gives 90/120*100 = 75.0%, rounded half-up to one
			// decimal.
			float achRate = new BigDecimal(totalDuration / 60.0
					/ totalPlanDuration * 100.0).setScale(1, BigDecimal.ROUND_HALF_UP)
					.floatValue();
			achievementRateItem.setValue(achRate + "%");
		} else {
			achievementRateItem.setValue("100%");
		}
		// Seconds to hours, one decimal: 5400 s shows as 1.5 h.
		completedTimeItem.setValue(new BigDecimal(totalDuration / 60.0 / 60.0)
				.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()
				+ " h");
		// Minutes to hours, one decimal: 120 min shows as 2.0 h.
		plannedTimeItem.setValue(new BigDecimal(totalPlanDuration / 60.0)
				.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()
				+ " h");
	}
}
