/*
 * Edits one PlanInfoBean and submits it to the server. onCreate loads the stored plan, or a
 * default plan stamped with the user token, then binds the rows and draws them with refreshFields.
 * Tapping a row either opens a picker dialog, created on first use and reused after that, or
 * starts a sub-activity that gets the plan under "PLAN_INFO". onActivityResult takes the returned
 * copy and redraws. The same key carries the plan through saved instance state, and the save
 * button sends the whole plan once through a ByteRequest.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.request.ByteRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;
import cn.cyroria.hdg.ui.view.CusPlanEditSlideItem;
import cn.cyroria.hdg.ui.view.DatePickerDialog;
import cn.cyroria.hdg.ui.view.DurationPickerDialog;
import cn.cyroria.hdg.ui.view.TimePickerDialog;
import cn.cyroria.hdg.ui.view.WeekRepeatPickerDialog;
import cn.cyroria.hdg.ui.widget.numberpicker.OnDateChangedListener;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

public class PlanEditActivity extends BaseSwipeActivity {

	PlanInfoBean plan;
	/**
	 * Snapshots of the plan's start date, end date and repeat mask, copied in onCreate once the
	 * plan is chosen.
	 */
	long startDate ;
	long endDate ;
	int repeatWeek ;

	CusPlanEditItem startDateItem;
	CusPlanEditItem endDateItem;
	CusPlanEditItem repeatItem;
	CusPlanEditItem durationItem;
	CusPlanEditItem timeItem;
	CusPlanEditItem notifyContentItem;

	/**
	 * One DatePickerDialog serves both the start and end date rows, so each click resets its date,
	 * listeners and title before showing it.
	 */
	DatePickerDialog startDatePicker;
	DurationPickerDialog durationPicker;
	TimePickerDialog timePicker;
	WeekRepeatPickerDialog weekRepeatPicker;

	private CusPlanEditItem nameItem;
	private CusPlanEditSlideItem remindSwitch;

	View remindDetailView;
	
	/**
	 * Redraws every row from the current plan. It runs after onCreate, after a sub-activity
	 * returns, and after state restore, so the views must already be found.
	 */
	private void refreshFields() {
		nameItem.setValue(plan.getN());
		startDateItem.setValue(DateFormatUtil.formatDate(plan.getB(),
				"yyyy.MM.dd"));
		endDateItem.setValue(DateFormatUtil.formatDate(plan.getE(),
				"yyyy.MM.dd"));
		repeatItem.setValue(WeekRepeatPickerDialog.formatRepeatDays(plan
				.getW()));
		// Duration is in minutes, the same unit passed to durationPicker, so a value of 30 is
		// shown as "30 m".
		durationItem.setValue(plan.getD() + " m");
		timeItem.setValue(DateFormatUtil.formatHourMinute(plan.getT()));
		notifyContentItem.setValue(plan.getC());
		// reminder details are only shown while the reminder is on
		if (plan.getR() == 1) {
			remindSwitch.setChecked(true);
			remindDetailView.setVisibility(View.VISIBLE);
		} else {
			remindSwitch.setChecked(false);
			remindDetailView.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates the layout only on the first call and routes the save button to this activity's
	 * onClick.
	 */
	@Override
	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(
					R.layout.activity_plan_edit, null);
			contentView.findViewById(R.id.btn_save).setOnClickListener(this);
		}
		return contentView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK brings back an edited plan; any other result keeps the current plan and
		// rows unchanged.
		if (resultCode == RESULT_OK) {
			plan = (PlanInfoBean) data.getExtras().getSerializable("PLAN_INFO");
			refreshFields();
		}
	}

	/**
	 * Created in onCreate.
	 */
	Handler handler ;
	
	@Override
	public void onClick(View view) {
		// A second tap arriving too soon after the first is dropped before any row logic runs.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		Bundle bundle;
		switch (view.getId()) {
		case R.id.btn_save:
			// A non-null saveRequest means a save was already sent, so later taps send nothing
			// more.
			if (saveRequest == null) {
				showProgress();
				saveRequest = new ByteRequest(saveCallback);
				saveRequest.setBody(plan);
				RequestManager.getInstance(this).addRequest(saveRequest);
			}
			break;
		case R.id.item_name:
			bundle = new Bundle();
			bundle.putSerializable("PLAN_INFO", plan);
			launchActivityWithResult(PlanNameEditActivity.class, bundle);
			break;
		case R.id.item_start_date:
			// the start date can only be changed before the plan has begun
			if (ScreenUtil.daysBetween(System.currentTimeMillis(),
					plan.getB()) > 0) {
				if (startDatePicker == null) {
					startDatePicker = new DatePickerDialog(this);
				}
				// Date, listeners and title are set again on every open because the end date row
				// may have changed them on the shared dialog.
				startDatePicker.setDate(plan.getB());
				startDatePicker.setOnDateChangedListener(startDateChangeListener);
				startDatePicker.setPickerListener(new PlanEditReloadListener(this));
				startDatePicker.setTitle("开始时间");
				startDatePicker.setOnDismissListener(new PlanEditDismissListener(this));
				startDatePicker.show();
			} else {
				showCrouton("无法修改开始时间(计划已在执行)", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			}
			break;
		case R.id.item_end_date:
			if (startDatePicker == null) {
				startDatePicker = new DatePickerDialog(this);
			}
			// Swaps in the end date listener, picker listener and dismiss listener, replacing
			// whatever the start date row set on the shared dialog.
			startDatePicker.setDate(plan.getE());
			startDatePicker.setOnDateChangedListener(endDateChangeListener);
			startDatePicker.setPickerListener(new PlanEditActionListener(this));
			startDatePicker.setOnDismissListener(new PlanEditEndDateDismissListener(this));
			startDatePicker.setTitle("结束时间");
			startDatePicker.show();
			break;
		case R.id.item_repeat:
			// The dialog and its listeners are created once. Only the repeat mask is reloaded from
			// the plan on each open.
			if (weekRepeatPicker == null) {
				weekRepeatPicker = new WeekRepeatPickerDialog(this);
				weekRepeatPicker.setDayChangeListener(new PlanEditWeekListener(this));
				weekRepeatPicker.setOnDismissListener(new PlanEditWeekDismissListener(this));
			}
			weekRepeatPicker.setRepeatMask(plan.getW());
			weekRepeatPicker.show();
			break;
		case R.id.item_duration:
			if (durationPicker == null) {
				durationPicker = new DurationPickerDialog(this);
				durationPicker.setPickerListener(new PlanEditDistancePickerListener(this));
			}
			durationPicker.setDurationMinutes(plan.getD());
			durationPicker.show();
			break;
		case R.id.switch_remind:
			// Only flips the switch; any follow-up comes from the checked-change listener
			// registered in onCreate.
			remindSwitch.setChecked(!remindSwitch.isChecked());
			break;
		case R.id.item_notify_time:
			if (timePicker == null) {
				timePicker = new TimePickerDialog(this);
				timePicker.setOnTimeChangeListener(new PlanEditTimePickerListener(this));
			}
			timePicker.setTimeMillis(plan.getT());
			timePicker.show();
			break;
		case R.id.item_notify_content:
			bundle = new Bundle();
			bundle.putSerializable("PLAN_INFO", plan);
			launchActivityWithResult(PlanNotifyContentEditActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan);
		handler = new Handler();
		initBackButton(true);

		// A stored plan means editing. Otherwise a default plan is created and given the user
		// token through setU.
		plan = PlanInfoBean.getPlan(this);
		if (plan == null) {
			setTitle("制定计划");
			plan = PlanInfoBean.getDefalutPlan();
			plan.setU(UserInfoBean.getUserToken(this));
		} else {
			setTitle("修改计划");
		}
		
		startDate = plan.getB();
		endDate = plan.getE();
		repeatWeek = plan.getW();
		
		nameItem = (CusPlanEditItem) findViewById(R.id.item_name);
		startDateItem = (CusPlanEditItem) findViewById(R.id.item_start_date);
		endDateItem = (CusPlanEditItem) findViewById(R.id.item_end_date);
		repeatItem = (CusPlanEditItem) findViewById(R.id.item_repeat);
		durationItem = (CusPlanEditItem) findViewById(R.id.item_duration);
		timeItem = (CusPlanEditItem) findViewById(R.id.item_notify_time);
		notifyContentItem = (CusPlanEditItem) findViewById(R.id.item_notify_content);
		
		remindSwitch = (CusPlanEditSlideItem) findViewById(R.id.switch_remind);
		remindDetailView = findViewById(R.id.remind_detail_view);
		// Pivot at the top edge, so any scale applied to the detail view grows and shrinks from
		// its top.
		remindDetailView.setPivotY(0.0F);
		refreshFields();
		
		// Registered after the first refreshFields, so the initial setChecked happens before this
		// listener is attached.
		remindSwitch.setOnCheckedChangeListener(new PlanEditSwitchListener(this));

		timeItem.setOnClickListener(this);
		notifyContentItem.setOnClickListener(this);
		remindSwitch.setOnClickListener(this);
		nameItem.setOnClickListener(this);
		startDateItem.setOnClickListener(this);
		endDateItem.setOnClickListener(this);
		repeatItem.setOnClickListener(this);
		durationItem.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		// Dismisses every picker that was created so none is left showing after the activity goes
		// away.
		super.onDestroy();
		if (startDatePicker != null) {
			startDatePicker.dismiss();
		}
		if (durationPicker != null) {
			durationPicker.dismiss();
		}
		if (timePicker != null) {
			timePicker.dismiss();
		}
		if (weekRepeatPicker != null) {
			weekRepeatPicker.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Built in the field initializers before onCreate runs, each holding this activity.
	 */
	private OnDateChangedListener startDateChangeListener = new PlanEditStartDateListener(this);
	private OnDateChangedListener endDateChangeListener = new PlanEditEndDateListener(this);

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Replaces the plan loaded in onCreate with the copy written by onSaveInstanceState.
		plan = (PlanInfoBean) savedInstanceState.getSerializable("PLAN_INFO");
		refreshFields();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("PLAN_INFO", plan);
	}

	ApiRequest<?> saveRequest = null;

	/**
	 * Pairs the success and error listeners that the save request reports to.
	 */
	private ListenerHolder<Byte> saveCallback = new ListenerHolder<Byte>(new PlanSaveListener(this), new PlanSaveErrorListener(this));

	
}
