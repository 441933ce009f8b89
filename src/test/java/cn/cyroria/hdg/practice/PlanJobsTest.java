/*
 * Robolectric tests drive the home tab, the plan editor, the plan view, the achievement screen,
 * the reminder alarm and zone sharing, starting from `MainTabActivity`. Each test starts from
 * `PracticeSupport.clean()` with Bluetooth left off. Backend state is set up through
 * `PracticeSupport` uploads and plans, and through requests run to completion with
 * `JobSupport.await`; results are then checked both locally through `PlanInfoBean` and on the
 * backend through `serverPlan()`. The static helpers here (`tap`, `text`, `dialog`) are also used
 * by `GuitarJobsTest`. Weekday masks follow the mapping `1 << ((DAY_OF_WEEK + 5) % 7)`, so Monday
 * is bit 0, Sunday is bit 6 and 127 selects all seven days.
 */
package cn.cyroria.hdg.practice;

import static cn.cyroria.hdg.practice.PracticeSupport.DAY;
import static cn.cyroria.hdg.practice.PracticeSupport.app;
import static cn.cyroria.hdg.JobSupport.await;
import static cn.cyroria.hdg.practice.PracticeSupport.midnight;
import static cn.cyroria.hdg.practice.PracticeSupport.serverPlan;
import static cn.cyroria.hdg.practice.PracticeSupport.signUp;
import static cn.cyroria.hdg.practice.PracticeSupport.todayBit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.request.IntradayDataRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.ZoneDooCategoryListRequest;
import cn.cyroria.hdg.ui.activity.BindingActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.fragment.CyroRiaFragment;
import cn.cyroria.hdg.ui.activity.PlanAchievementActivity;
import cn.cyroria.hdg.ui.activity.PlanEditActivity;
import cn.cyroria.hdg.ui.activity.PlanNameEditActivity;
import cn.cyroria.hdg.ui.activity.PlanViewActivity;
import cn.cyroria.hdg.ui.activity.ShareActivity;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;
import cn.cyroria.hdg.ui.view.CusPlanEditSlideItem;
import cn.cyroria.hdg.ui.widget.numberpicker.DatePicker;
import cn.cyroria.hdg.ui.widget.numberpicker.NumberPicker;
import cn.cyroria.hdg.ui.widget.numberpicker.TimePicker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab, the plan screens and the reminder, from the app's main screen with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

	@Before
	public void clean() throws Exception {
		// Unlike `GuitarJobsTest`, Bluetooth is not switched on here, so the home tab starts with
		// its Bluetooth bar visible.
		PracticeSupport.clean();
	}

	/** A tap as a user makes it: not within the double-click guard of the previous one. */
	static void tap(View v) {
		// Idling 600 ms first moves past the app's double-click guard; without it a second tap in
		// quick succession could be swallowed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The assertion fails when the view has no click listener, so a tap on an inert view
		// cannot pass silently.
		assertTrue(v.performClick());
		// Runs whatever the click posted, such as dialogs and activity starts, before the caller
		// inspects the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View home(MainTabActivity main, int id) {
		return main.findViewById(id);
	}

	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// Custom plan items expose their value through `getValue()`; any other view is read as a
		// `TextView`.
		return v instanceof CusPlanEditItem ? ((CusPlanEditItem) v).getValue() : ((TextView) v).getText().toString();
	}

	static Dialog dialog() {
		// Returns the most recently created dialog and fails unless it exists and is still
		// showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		return d;
	}

	/** The user scrolls the date picker of the latest dialog to a day, then closes it. */
	static void pickDate(long day) {
		Dialog d = dialog();
		DatePicker picker = (DatePicker) d.findViewById(R.id.date_picker);
		// Setting the date alone does not reach the listener; `notifyDateChanged` delivers it as a
		// user scroll would.
		picker.setDateMillis(day);
		picker.notifyDateChanged();
		// Dismissing is what makes the screen take the picked value; the idle then runs the
		// dismiss callbacks.
		d.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int ringTarget(MainTabActivity main) throws Exception {
		View ring = home(main, R.id.hdpi_test);
		// Reads the private `targetValue` of the home ring by reflection, because the view offers
		// no getter for it.
		Field target = ring.getClass().getDeclaredField("targetValue");
		target.setAccessible(true);
		return target.getInt(ring);
	}

	static boolean planFetched(MainTabActivity main) {
		try {
			// The fragment's `planSyncListener` field holds the plan request (a Volley request),
			// and `hasHadResponseDelivered` reports whether its answer has arrived.
			Field sync = CyroRiaFragment.class.getDeclaredField("planSyncListener");
			sync.setAccessible(true);
			for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f instanceof CyroRiaFragment) {
					return ((com.android.volley.Request<?>) sync.get(f)).hasHadResponseDelivered();
				}
			}
			// False when no `CyroRiaFragment` is attached yet, so a waiter keeps polling.
			return false;
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field turns into a test failure instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeTabShowsTheDayAndOpensPlanScreens() throws Exception {
		UserInfoBean user = signUp("home1");
		long today = midnight(System.currentTimeMillis());
		// Two sessions today, 900 and 300 seconds long, making 1200 seconds, which is 20 minutes.
		PracticeSupport.upload(user, today + 60000, 900, today + 3600000, 300);
		// Fetches the day's data into local storage and waits for it, so the home tab reads both
		// sessions.
		await((ListenerHolder<Boolean> h) -> new IntradayDataRequest(app(), user.getK(), h));
		// a plan made today that the backend holds, of 30 minutes a day: fetched by the tab (command 16),
		// it counts from its first day
		PlanInfoBean plan = PracticeSupport.savePlan(System.currentTimeMillis(), today + 5 * DAY, 127, 30, true);
		// Clears the local copy so that the plan can only come back through the tab's own fetch.
		PlanInfoBean.savePlan(app(), null);
		MainTabActivity main = PracticeSupport.mainTab();
		PracticeSupport.waitLong("the plan", () -> PlanInfoBean.getPlan(app()) != null);
		assertEquals(plan.getK(), PlanInfoBean.getPlan(app()).getK());
		assertEquals("20", text(main, R.id.tvMinutes));
		// 20 of the plan's 30 minutes is about 66.7%, which the ring's target holds as 67.
		assertEquals(67, ringTarget(main));
		// the realtime rank (command 21) once there are sessions
		PracticeSupport.waitLong("the rank", () -> text(main, R.id.tvRanked).length() > 0);
		assertEquals("1", text(main, R.id.tvRanked));
		assertEquals(View.VISIBLE, home(main, R.id.rl_stats_bottom).getVisibility());
		// the ring opens today's sessions
		tap(home(main, R.id.hdpi_test));
		assertEquals(View.VISIBLE, home(main, R.id.lvAchievements).getVisibility());
		// The list holds one row per session uploaded above, two in total.
		assertEquals(2, ((android.widget.ListView) home(main, R.id.lvAchievements)).getAdapter().getCount());
		// Bluetooth off: the bar asks the system to turn it on; once on, the bar leaves
		assertEquals(View.VISIBLE, home(main, R.id.llBle).getVisibility());
		tap(home(main, R.id.btnOpenBle));
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
		PracticeSupport.bluetooth(true);
		// The state change is broadcast by hand, because turning Bluetooth on in the host sends
		// nothing to the activity.
		main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		PracticeSupport.waitLong("the bar to leave", () -> home(main, R.id.llBle).getVisibility() == View.GONE);
		// no guitar yet: the bind prompt opens the binding screen
		assertEquals(View.VISIBLE, home(main, R.id.llBind).getVisibility());
		tap(home(main, R.id.btnBind));
		Intent bind = shadowOf(main).getNextStartedActivity();
		assertEquals(BindingActivity.class.getName(), bind.getComponent().getClassName());
		// The binding screen is told it was opened from the home page.
		assertTrue(bind.getBooleanExtra("IS_CYRORIA_PAGE", false));
		// the plan entry: the running plan's view, the editor without a plan, the achievement once ended
		tap(home(main, R.id.llPlan));
		assertEquals(PlanViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// With the plan cleared, switching tabs away and back makes the home tab read the stored
		// plan again before the next tap.
		PlanInfoBean.savePlan(app(), null);
		main.findViewById(R.id.bottom_bar_user_tab).performClick();
		main.findViewById(R.id.bottom_bar_cyroria_tab).performClick();
		tap(home(main, R.id.llPlan));
		assertEquals(PlanEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// An end date of yesterday makes the plan ended, so the entry leads to the achievement
		// screen.
		plan.setE(today - DAY);
		PlanInfoBean.savePlan(app(), plan);
		main.findViewById(R.id.bottom_bar_user_tab).performClick();
		main.findViewById(R.id.bottom_bar_cyroria_tab).performClick();
		tap(home(main, R.id.llPlan));
		assertEquals(PlanAchievementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newPlanIsSavedShownAndScheduled() throws Exception {
		signUp("plan2");
		MainTabActivity main = PracticeSupport.mainTab();
		tap(home(main, R.id.llPlan));
		PlanEditActivity edit = JobSupport.nextActivity(PlanEditActivity.class);
		assertEquals("制定计划", edit.getTitle());
		// the name, in its own editor
		tap(edit.findViewById(R.id.item_name));
		Intent askName = shadowOf(edit).getNextStartedActivity();
		// The name editor is built from the intent the plan editor sent, so it gets the same
		// extras.
		PlanNameEditActivity nameEdit = org.robolectric.Robolectric.buildActivity(PlanNameEditActivity.class, askName).setup().get();
		((EditText) nameEdit.findViewById(R.id.plan_name)).setText("晨练");
		tap(nameEdit.findViewById(R.id.btn_save));
		// The name editor's result is handed back to the plan editor, as the system would do on
		// return.
		shadowOf(edit).receiveResult(askName, Activity.RESULT_OK, shadowOf(nameEdit).getResultIntent());
		// workdays, 45 minutes, reminder at 7:30 with its text
		tap(edit.findViewById(R.id.item_repeat));
		tap(dialog().findViewById(R.id.week_repeat_workday));
		dialog().dismiss();
		tap(edit.findViewById(R.id.item_duration));
		NumberPicker minutes = (NumberPicker) dialog().findViewById(R.id.duration_picker);
		// Three single steps up take the picker to the 45 minutes asserted below.
		for (int i = 0; i < 3; i++) {
			minutes.changeValueByOne(true);
		}
		dialog().dismiss();
		tap(edit.findViewById(R.id.item_notify_time));
		TimePicker time = (TimePicker) dialog().findViewById(R.id.time_picker);
		time.setHour(7);
		time.setMinute(30);
		// Without this call the picked hour and minute never reach the editor's listener.
		time.notifyTimeChanged();
		dialog().dismiss();
		assertEquals("晨练", text(edit, R.id.item_name));
		assertEquals("工作日", text(edit, R.id.item_repeat));
		assertEquals("45 m", text(edit, R.id.item_duration));
		assertEquals("07:30", text(edit, R.id.item_notify_time));
		tap(edit.findViewById(R.id.btn_save));
		PracticeSupport.waitLong("the plan saved", () -> PlanInfoBean.getPlan(app()) != null);
		PlanInfoBean saved = PlanInfoBean.getPlan(app());
		assertEquals("晨练", saved.getN());
		// 31 sets bits 0 to 4, Monday to Friday under the weekday mapping.
		assertEquals(31, saved.getW());
		assertEquals(45, saved.getD());
		// The reminder time is milliseconds since midnight: (7 × 60 + 30) × 60000 = 27,000,000.
		assertEquals((7 * 60 + 30) * 60000, saved.getT());
		PlanInfoBean there = serverPlan();
		assertEquals(saved.getK(), there.getK());
		assertEquals("晨练", there.getN());
		assertEquals(45, there.getD());
		// the reminder is set for the next workday at 7:30
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
		assertNotNull(alarm);
		Calendar at = Calendar.getInstance();
		// the host's uptime clock and the wall clock drift apart by the idled time: to the nearest minute
		at.setTimeInMillis(System.currentTimeMillis() + alarm.triggerAtTime - SystemClock.elapsedRealtime() + 30000);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertTrue(at.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && at.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		// The editor closes itself after a delay once the save is done.
		assertTrue(edit.isFinishing());
	}

	@Test
	public void planViewSwitchesReminderSharesAndDeletes() throws Exception {
		signUp("view3");
		long today = midnight(System.currentTimeMillis());
		// A plan from now until nine days after today, every day, 30 minutes, with the reminder
		// on.
		PlanInfoBean plan = PracticeSupport.savePlan(System.currentTimeMillis(), today + 9 * DAY, 127, 30, true);
		MainTabActivity main = PracticeSupport.mainTab();
		// the tab's own fetch of the plan (command 16) back first, so that it cannot store the old one
		PracticeSupport.waitLong("the tab's plan", () -> planFetched(main));
		tap(home(main, R.id.llPlan));
		PlanViewActivity view = JobSupport.nextActivity(PlanViewActivity.class);
		assertEquals(plan.getN(), text(view, R.id.name));
		// made today, it counts today too
		assertEquals("10 day", text(view, R.id.item_day_count));
		// reminder off (command 19): the backend's plan follows, the alarm goes
		CusPlanEditSlideItem remind = (CusPlanEditSlideItem) view.findViewById(R.id.switch_remind);
		assertTrue(remind.isChecked());
		// The tap toggles the reminder and sends the change to the backend.
		tap(remind);
		PracticeSupport.waitLong("the reminder off", () -> PlanInfoBean.getPlan(app()).getR() == 0);
		assertFalse(remind.isChecked());
		assertEquals(0, serverPlan().getR());
		// Turning the reminder off also cancels its alarm, so none is left scheduled.
		assertNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		// share opens the share screen with the plan
		tap(view.findViewById(R.id.btn_share));
		Intent share = shadowOf(view).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share screen receives the plan's key.
		assertEquals(plan.getK(), share.getStringExtra(ShareActivity.SHARE_REL_KEY));
		// delete (command 18)
		tap(view.findViewById(R.id.delete_view));
		// Deleting asks for confirmation; the positive button sends the delete.
		tap(dialog().findViewById(R.id.dialog_positive));
		PracticeSupport.waitLong("the plan deleted", () -> PlanInfoBean.getPlan(app()) == null);
		assertTrue(view.isFinishing());
		assertNull(serverPlan());
	}

	@Test
	public void achievementFromStoredDataSharesAndStartsANewPlan() throws Exception {
		UserInfoBean user = signUp("ach4");
		long today = midnight(System.currentTimeMillis());
		// a week-long plan that ended four days ago; 45 minutes played in it
		PlanInfoBean plan = PracticeSupport.savePlan(today - 10 * DAY + 36000000, today - 4 * DAY + 36000000, 127, 30, false);
		// Sessions of 1800 and 900 seconds, on days 10 and 8 before today, both inside the plan's
		// window.
		PracticeSupport.upload(user, today - 10 * DAY + 39600000, 1800, today - 8 * DAY + 36000000, 900);
		// Pulls the uploaded sessions into local storage, where the achievement figures are
		// computed from.
		await((ListenerHolder<Boolean> h) -> new IntradayDataRequest(app(), user.getK(), h));
		MainTabActivity main = PracticeSupport.mainTab();
		tap(home(main, R.id.llPlan));
		PlanAchievementActivity ach = JobSupport.nextActivity(PlanAchievementActivity.class);
		// 1800 + 900 seconds is 45 minutes, and the plan asks for 7 days × 30 minutes = 210
		// minutes; 45 / 210 is 21.43%, shown as 21.4%.
		assertEquals("21.4%", text(ach, R.id.item_achievement_rate));
		// 210 planned minutes are 3.5 hours.
		assertEquals("3.5 h", text(ach, R.id.item_achievement_plan));
		// 45 minutes are 0.75 hours, shown with one decimal as 0.8.
		assertEquals("0.8 h", text(ach, R.id.item_achievement_completed));
		// share (command 20) opens the share screen with the figures
		tap(ach.findViewById(R.id.btn_share));
		// A one-element array lets the waiting lambda store the intent it found.
		Intent[] share = new Intent[1];
		PracticeSupport.waitLong("the share screen", () -> (share[0] = shadowOf(ach).getNextStartedActivity()) != null);
		assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
		assertEquals(plan.getK(), share[0].getStringExtra(ShareActivity.SHARE_REL_KEY));
		// The share text repeats the figures from the achievement screen.
		assertTrue(share[0].getStringExtra(ShareActivity.TIPS).contains("计划练习3.5小时"));
		assertTrue(share[0].getStringExtra(ShareActivity.TIPS).contains("完成计划的21.4%"));
		// a new plan deletes the old one (command 18) and opens the editor
		tap(ach.findViewById(R.id.btn_create_new));
		// Starting a new plan asks for confirmation; the positive button sends the delete and then
		// opens the editor.
		tap(dialog().findViewById(R.id.dialog_positive));
		PlanEditActivity edit = JobSupport.nextActivity(PlanEditActivity.class);
		assertEquals("制定计划", edit.getTitle());
		assertNull(PlanInfoBean.getPlan(app()));
		assertNull(serverPlan());
	}

	@Test
	public void reminderFiresOnItsWeekdayAndSchedulesTheNext() throws Exception {
		Calendar soon = Calendar.getInstance();
		// Two minutes ahead keeps the reminder in the future, even after the time is cut to whole
		// minutes.
		soon.add(Calendar.MINUTE, 2);
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		// Milliseconds since midnight for that minute, e.g. 14:05 gives (14 × 60 + 5) × 60000 =
		// 50,700,000.
		plan.setT((soon.get(Calendar.HOUR_OF_DAY) * 60 + soon.get(Calendar.MINUTE)) * 60000);
		// Selects only today's weekday; for example Wednesday, whose DAY_OF_WEEK is 4, maps to bit
		// 2, giving a mask of 4.
		plan.setW(1 << ((soon.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		plan.setC("该弹琴了");
		// Saving the plan schedules its reminder.
		PlanInfoBean.savePlan(app(), plan);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Milliseconds until the alarm on the uptime clock, which must lie within the two-minute
		// lead.
		long in = alarm.triggerAtTime - SystemClock.elapsedRealtime();
		assertTrue(in + " ms", in > 0 && in <= 120000);
		// Firing the alarm runs the receiver that posts the notification under id 101.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
		assertEquals("该弹琴了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("练琴助手", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// the next one is set again (the host's wall clock stays put, so it is today's still)
		assertNotNull(alarms.peekNextScheduledAlarm());
		// a plan without that weekday: the reminder waits for the next selected day
		plan.setW(127 & ~plan.getW());
		PlanInfoBean.savePlan(app(), plan);
		long later = alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
		// The new trigger is tomorrow at the same time: more than one day away, but less than a
		// day plus the two-minute lead.
		assertTrue(later + " ms", later > DAY && later <= DAY + 120000);
	}

	@Test
	public void practiceDataSharedToTheZone() throws Exception {
		UserInfoBean user = signUp("share9");
		long today = midnight(System.currentTimeMillis());
		// A single session today lasting 1500 seconds, which is 25 minutes.
		PracticeSupport.upload(user, today + 60000, 1500);
		await((ListenerHolder<Boolean> h) -> new IntradayDataRequest(app(), user.getK(), h));
		MainTabActivity main = PracticeSupport.mainTab();
		tap(home(main, R.id.btnShare));
		// Sharing asks for confirmation; success is reported by a toast.
		tap(dialog().findViewById(R.id.dialog_positive));
		PracticeSupport.waitLong("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// the post is in the zone's list (command 62)
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("uk", user.getK());
		body.put("t", 228);
		body.put("l", 0);
		@SuppressWarnings("unchecked")
		List<ZoneDooItem> zone = (List<ZoneDooItem>) await((ListenerHolder<List<ZoneDooItem>> h) -> {
			ZoneDooCategoryListRequest r = new ZoneDooCategoryListRequest(62, h);
			r.setBody(body);
			return r;
		});
		assertEquals(1, zone.size());
		assertEquals(228, zone.get(0).getType());
		// The post's content begins with the day's 25 minutes.
		assertTrue(zone.get(0).getContent(), zone.get(0).getContent().startsWith("25,0,"));
	}
}
