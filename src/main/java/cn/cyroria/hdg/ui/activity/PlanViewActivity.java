/*
 * Shows a read-only summary of the stored plan. onResume reloads the plan and redraws name, date
 * range, repeat days, duration, a day count and the reminder state, so changes made in
 * PlanEditActivity appear on return. Buttons open the editor, share the plan, ask for delete
 * confirmation through a reused dialog, and flip the reminder switch. Request fields and callback
 * holders for reminder saving and deletion are kept for the listeners.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.request.PlanReminderRequest;
import cn.cyroria.hdg.request.ByteResultRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;
import cn.cyroria.hdg.ui.view.CusPlanEditSlideItem;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.ui.view.WeekRepeatPickerDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PlanViewActivity extends BaseSwipeActivity {

	ByteResultRequest deleteRequest;

	private View deleteView;
	private View shareView;
	CusPlanEditSlideItem remindSwitch;

	PlanInfoBean plan;

	private TextView nameView;
	private TextView dateRangeView;
	private CusPlanEditItem repeatItem;
	private CusPlanEditItem durationItem;
	private CusPlanEditItem dayCountItem;

	@Override
	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(
					R.layout.activity_plan_view, null);
			contentView.findViewById(R.id.btn_edit).setOnClickListener(this);
		}
		return contentView;
	}
	
	@Override
	public void onClick(View view) {
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_edit:
			// No extras are passed; PlanEditActivity loads the plan itself through
			// PlanInfoBean.getPlan.
			Intent intent = new Intent(this, PlanEditActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_share:
			// The share call gets a fixed message, the plan's start and end dates as "yyyy.MM.dd",
			// and getK.
			ShareActivity.start(this, 1, "我在云雀APP制定了一个练琴计划，来监督我吧！", "从" + DateFormatUtil.formatDate(plan.getB(), "yyyy.MM.dd") + "至" + DateFormatUtil.formatDate(plan.getE(), "yyyy.MM.dd"), plan.getK());
			break;
		case R.id.delete_view:
			// The confirmation dialog is built once and reused; its listener decides what happens
			// when the user confirms.
			if (deleteDialog == null) {
				deleteDialog = new IAlertDialog(this);
				deleteDialog.setTitle("是否要删除当前计划？");
				deleteDialog.setPositiveText("删除");
				deleteDialog.setNegativeText("取消");
				deleteDialog.setListener(new PlanViewShareListener(this));
			}
			deleteDialog.show();
			break;

		case R.id.switch_remind:
			// The last case, so a missing break has no effect.
			remindSwitch.setChecked(!remindSwitch.isChecked());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_view_main);
		setTitle("查看计划");
		initBackButton(true);

		nameView = (TextView) findViewById(R.id.name);
		dateRangeView = (TextView) findViewById(R.id.item_date_range);
		repeatItem = (CusPlanEditItem) findViewById(R.id.item_repeat);
		durationItem = (CusPlanEditItem) findViewById(R.id.item_duration);
		dayCountItem = (CusPlanEditItem) findViewById(R.id.item_day_count);
		remindSwitch = (CusPlanEditSlideItem) findViewById(R.id.switch_remind);
		shareView = findViewById(R.id.btn_share);
		deleteView = findViewById(R.id.delete_view);

		shareView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		remindSwitch.setOnClickListener(this);
		
		// Tap handling only flips the switch; this listener reacts to the new checked state.
		remindSwitch
				.setOnCheckedChangeListener(new PlanReminderToggleListener(this));
	}

	private IAlertDialog deleteDialog;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (deleteDialog != null)
			deleteDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume rather than in onCreate, so edits made elsewhere show up.
		plan = PlanInfoBean.getPlan(this);
		nameView.setText(plan.getN());
		dateRangeView.setText(DateFormatUtil.formatDate(plan.getB(),
				"yyyy.MM.dd")
				+ " - "
				+ DateFormatUtil.formatDate(plan.getE(), "yyyy.MM.dd"));
		repeatItem.setValue(WeekRepeatPickerDialog.formatRepeatDays(plan
				.getW()));
		// Duration is in minutes, so 45 shows as "45 m".
		durationItem.setValue(plan.getD() + " m");
		// midnight at the start of today
		Calendar cal = Calendar.getInstance();
		long current = new GregorianCalendar(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
				0, 0, 0).getTimeInMillis();
		// A count appears from the day of getB() on. The +1 counts today
		// itself, so a daysBetween of 9 shows "10 day".
		if (plan.getB() < current + 86400000L) {
			dayCountItem.setValue((ScreenUtil.daysBetween(
					System.currentTimeMillis(), plan.getE()) + 1)
					+ " day");
		} else {
			// A plan starting tomorrow or later has no count. For example, a start of exactly
			// tomorrow's midnight equals current + 86400000, fails the strict less-than, and shows
			// "-".
			dayCountItem.setValue("-");
		}
		// Reminder on only when getR() is 1; any other value shows it off.
		if (plan.getR() == 1) {
			remindSwitch.setChecked(true);
		} else {
			remindSwitch.setChecked(false);
		}
	}

	PlanReminderRequest reminderRequest;

	/**
	 * Success and error listeners for the reminder request.
	 */
	ListenerHolder<Byte> reminderCallback = new ListenerHolder<Byte>(
			new ReminderSaveCallback(this),
			new ReminderSaveErrorCallback(this));

	/**
	 * Success and error listeners used when a delete request reports back.
	 */
	ListenerHolder<Byte> onDeleteCallback = new ListenerHolder<Byte>(
			new PlanDeleteCallback(this), new PlanDeleteErrorCallback(this));

}
