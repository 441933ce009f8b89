/*
 * Robolectric tests that drive the plan editor, the main tab's ring, the plan view's reminder
 * switch, the guitar service and the sync service against the test backend and a simulated guitar.
 * Before each test, clean empties the backend and database, stops leftover LE scans and turns
 * Bluetooth on. The helpers day, editor, link, rows and runSync set up stored state or wait for
 * asynchronous work. Each test then reads the outcome from views, preferences, the data access
 * object and the started services or broadcasts.
 */
package cn.cyroria.hdg.practice;

import static cn.cyroria.hdg.practice.PlanJobsTest.dialog;
import static cn.cyroria.hdg.practice.PlanJobsTest.pickDate;
import static cn.cyroria.hdg.practice.PlanJobsTest.ringTarget;
import static cn.cyroria.hdg.practice.PlanJobsTest.tap;
import static cn.cyroria.hdg.practice.PlanJobsTest.text;
import static cn.cyroria.hdg.practice.PracticeSupport.DAY;
import static cn.cyroria.hdg.practice.PracticeSupport.GUITAR_ADDRESS;
import static cn.cyroria.hdg.practice.PracticeSupport.GUITAR_ID;
import static cn.cyroria.hdg.practice.PracticeSupport.app;
import static cn.cyroria.hdg.practice.PracticeSupport.midnight;
import static cn.cyroria.hdg.practice.PracticeSupport.todayBit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.CyroRiaDataIntraday;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.device.Guitar;
import cn.cyroria.hdg.service.CyroRiaDataSyncService;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.activity.PlanEditActivity;
import cn.cyroria.hdg.ui.activity.PlanViewActivity;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules the practice jobs rest on: plan dates and weekdays, the ring's mask, the guitar's frames, the sync steps. */
@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest {

	@Before
	public void clean() throws Exception {
		// Resetting here keeps the users, plans and rows of one test out of the next, since they
		// all share the same backend and database.
		PracticeSupport.clean();
		PracticeSupport.bluetooth(true);
	}

	static String day(long at) {
		// Uses the same pattern as the editor's date labels, so assertions can compare the label
		// text with this string directly.
		return DateFormatUtil.formatDate(at, "yyyy.MM.dd");
	}

	static PlanEditActivity editor(long begin, long end) {
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		plan.setB(begin);
		plan.setE(end);
		// The plan must be stored before the activity is built, because the editor loads the
		// stored plan during setup.
		PlanInfoBean.savePlan(app(), plan);
		return Robolectric.buildActivity(PlanEditActivity.class).setup().get();
	}

	@Test
	public void planDatesAndWeekdaysAreChecked() throws Exception {
		long today = midnight(System.currentTimeMillis());
		// a plan that starts in three days: its start may move, but not into the past
		PlanEditActivity edit = editor(today + 3 * DAY + 36000000, today + 10 * DAY + 36000000);
		assertEquals("修改计划", edit.getTitle());
		tap(edit.findViewById(R.id.item_start_date));
		// Picking yesterday is refused, so the label keeps the stored start of today + 3 days.
		// Picking today + 2 days is accepted next.
		pickDate(today - DAY);
		assertEquals(day(today + 3 * DAY), text(edit, R.id.item_start_date));
		tap(edit.findViewById(R.id.item_start_date));
		pickDate(today + 2 * DAY);
		assertEquals(day(today + 2 * DAY), text(edit, R.id.item_start_date));
		// the end not before the start
		tap(edit.findViewById(R.id.item_end_date));
		// Tomorrow falls before the new start of today + 2 days, so the end label keeps today + 10
		// days.
		pickDate(today + DAY);
		assertEquals(day(today + 10 * DAY), text(edit, R.id.item_end_date));
		// no weekday at all is refused
		tap(edit.findViewById(R.id.item_repeat));
		Dialog week = dialog();
		// Tapping all seven weekday items leaves the label empty while the dialog is open.
		for (int id : new int[] {R.id.week_repeat_monday, R.id.week_repeat_tuesday, R.id.week_repeat_wednesday,
				R.id.week_repeat_thursday, R.id.week_repeat_friday, R.id.week_repeat_saturday, R.id.week_repeat_sunday}) {
			tap(week.findViewById(id));
		}
		assertEquals("", text(edit, R.id.item_repeat));
		week.dismiss();
		// Idling the main looper runs the dismiss handling, which turns the empty selection back
		// into "每天".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("每天", text(edit, R.id.item_repeat));
		// a running plan: the start is fixed, the end not before today
		edit = editor(today - 3 * DAY + 36000000, today + 5 * DAY + 36000000);
		// The latest dialog is recorded first, so assertSame can show that tapping a running
		// plan's start opened no new dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(edit.findViewById(R.id.item_start_date));
		assertSame(before, ShadowDialog.getLatestDialog());
		tap(edit.findViewById(R.id.item_end_date));
		// Yesterday is before today and is refused, while today itself is accepted as the end on
		// the following tap.
		pickDate(today - DAY);
		assertEquals(day(today + 5 * DAY), text(edit, R.id.item_end_date));
		tap(edit.findViewById(R.id.item_end_date));
		pickDate(today);
		assertEquals(day(today), text(edit, R.id.item_end_date));
	}

	@Test
	public void ringCountsOnlyPlanDaysOnTheirWeekdays() throws Exception {
		PracticeSupport.signUp("ring");
		long today = midnight(System.currentTimeMillis());
		CyroRiaDataIntraday intraday = new CyroRiaDataIntraday();
		intraday.setDate(day(today));
		List<CyroRiaData> sessions = new ArrayList<CyroRiaData>();
		// A single 900 s session one minute after midnight. With a 30-minute plan this gives 900 /
		// 60 = 15 of 30 minutes, so the ring's target reads 50.
		sessions.add(new CyroRiaData(today + 60000, 900));
		intraday.setIntradayDatas(sessions);
		intraday.setDuration(900);
		CyroRiaDataIntraday.saveIntradayData(app(), intraday);
		PracticeSupport.savePlan(today - DAY, today + 5 * DAY, todayBit(), 30, false);
		MainTabActivity main = PracticeSupport.mainTab();
		assertEquals(50, ringTarget(main));
		// The view's tag holds the plan's minutes for today, and 0 when today is not a practice
		// day.
		assertEquals(30, main.findViewById(R.id.hdpi_test).getTag());
		// today's weekday not in the plan, then a plan not begun yet: the ring stays empty
		// (a new tab for each, after the last one's fetch of the plan came back)
		PracticeSupport.serverPlan();
		// 127 sets all seven weekday bits, and clearing todayBit() leaves every day but today. For
		// example, if today's bit is 1 << 2, the mask is 123.
		PracticeSupport.savePlan(today - DAY, today + 5 * DAY, 127 & ~todayBit(), 30, false);
		main = PracticeSupport.mainTab();
		assertEquals(0, ringTarget(main));
		assertEquals(0, main.findViewById(R.id.hdpi_test).getTag());
		PracticeSupport.serverPlan();
		// The mask includes every day, but the plan only begins tomorrow.
		PracticeSupport.savePlan(today + DAY, today + 5 * DAY, 127, 30, false);
		main = PracticeSupport.mainTab();
		assertEquals(0, main.findViewById(R.id.hdpi_test).getTag());
	}

	@Test
	public void openingAPlanWithItsReminderOffSendsNothingAndAFailedSwitchTurnsBack() throws Exception {
		PracticeSupport.signUp("remind");
		long today = midnight(System.currentTimeMillis());
		// The backend stores this plan with its reminder on. The reminder is then switched off
		// only in the local copy, before the view opens.
		PlanInfoBean plan = PracticeSupport.savePlan(today, today + 9 * DAY, 127, 30, true);
		plan.setNotify(false);
		PlanInfoBean.savePlan(app(), plan);
		PlanViewActivity view = Robolectric.buildActivity(PlanViewActivity.class).setup().get();
		cn.cyroria.hdg.ui.view.CusPlanEditSlideItem remind = (cn.cyroria.hdg.ui.view.CusPlanEditSlideItem) view.findViewById(R.id.switch_remind);
		assertFalse(remind.isChecked());
		// the backend's copy still has its reminder on: no command 19 was sent
		assertEquals(1, PracticeSupport.serverPlan().getR());
		// a plan the backend does not know: the switch goes back
		cn.cyroria.hdg.JobSupport.resetBackend();
		tap(remind);
		PracticeSupport.waitLong("the refusal", () -> !remind.isChecked());
		// The stored plan also keeps its reminder off after the refusal.
		assertEquals(0, PlanInfoBean.getPlan(app()).getR());
	}

	/** The guitar service running for the stored user, the guitar heard. */
	static void link(Guitar guitar) {
		// Binds the scan service's binder first, then creates and starts the guitar service with
		// the given intent.
		PracticeSupport.startGuitarService(new Intent(app(), cn.cyroria.hdg.service.CyroRiaService.class));
		// Polls advertise() over up to five waitUntil rounds, because scanning runs on the wall
		// clock.
		PracticeSupport.waitLong("the scan", () -> guitar.advertise() > 0);
	}

	static List<CyroRiaData> rows(UserInfoBean user) {
		// Returns the unsynced rows for the user's key and guitar id. The rows of other users and
		// guitars are not included.
		return CyroRiaDataDao.getInstance(app()).getUnsyncedData(user.getK(), user.getGt(), 0);
	}

	@Test
	public void recordFramesAreReadWholeAndNewOnly() throws Exception {
		UserInfoBean user = new UserInfoBean();
		user.setK("u-frames");
		user.setGt(GUITAR_ID);
		UserInfoBean.saveUser(app(), user);
		// Truncated to whole seconds, so the record times match the second-based timestamps that
		// Guitar.seconds produces.
		long now = System.currentTimeMillis() / 1000 * 1000;
		// stored from an earlier session: the guitar is asked only for what came after it
		CyroRiaDataDao.getInstance(app()).insertData(now - 2 * 3600000, 200, false, user.getK(), GUITAR_ID);
		Guitar guitar = new Guitar(GUITAR_ADDRESS, GUITAR_ID);
		guitar.record(now - 3 * 3600000, 100);
		guitar.record(now - 2 * 3600000, 200);
		// three newer records: two frames, the count in each record; the one from the future is dropped
		guitar.record(now - 5400000, 250);
		guitar.record(now - 3600000, 400);
		guitar.record(now + 3600000, 300);
		guitar.setBattery(55);
		link(guitar);
		// Three rows means the stored 200 plus the records at now - 1.5 h and now - 1 h. The two
		// older records are not read again, and the future one is not stored.
		PracticeSupport.waitLong("the records", () -> rows(user).size() == 3);
		PracticeSupport.waitLong("the battery", () -> PreferenceUtil.getInt(app(), "GUITAR_BATTERY", -1) == 55);
		// 200 + 250 + 400 = 850. This sum shows that the 300 from the future record was dropped.
		assertEquals(850, rows(user).stream().mapToLong(CyroRiaData::getD).sum());
		// Takes the first command with 0xE1 in its second byte. Bytes 2 to 5 of that command are
		// read as a little-endian 32-bit start, one second after the last stored row.
		byte[] read = guitar.commands.stream().filter(c -> c[1] == (byte) 0xE1).findFirst().get();
		assertEquals(Guitar.seconds(now - 2 * 3600000) + 1,
				(read[2] & 0xff) | (read[3] & 0xff) << 8 | (read[4] & 0xff) << 16 | (read[5] & 0xff) << 24);
		assertNotNull(PracticeSupport.startedService(CyroRiaDataSyncService.class));
		// out of range: disconnected state, no battery
		guitar.powerOff();
		PracticeSupport.waitLong("the disconnect", () -> GuitarJobsTest.lastState() == 0);
		// The default passed to getInt here is 0, so reading -1 shows that the disconnect stored
		// -1.
		assertEquals(-1, PreferenceUtil.getInt(app(), "GUITAR_BATTERY", 0));
	}

	@Test
	public void aGuitarWithNothingStoredStoresNothing() throws Exception {
		UserInfoBean user = new UserInfoBean();
		user.setK("u-empty");
		user.setGt(GUITAR_ID);
		UserInfoBean.saveUser(app(), user);
		Guitar guitar = new Guitar(GUITAR_ADDRESS, GUITAR_ID);
		// This guitar has a different address and id from the user's stored guitar, so only
		// GUITAR_ID should get a connection.
		Guitar stranger = new Guitar("C0:FF:EE:00:00:02", "0badf00d");
		link(guitar);
		// another guitar nearby is not linked
		stranger.advertise();
		// Waiting for four commands to the linked guitar gives the session time to finish before
		// the checks that nothing happened.
		PracticeSupport.waitLong("the session", () -> guitar.commands.size() >= 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(stranger.connected());
		assertTrue(rows(user).isEmpty());
		// Drains every started service to check that none of them is the sync service.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			assertFalse(i.getComponent().getClassName().equals(CyroRiaDataSyncService.class.getName()));
		}
	}

	static void runSync() {
		// Only broadcasts sent after this count are searched, so a guitar_synced broadcast from an
		// earlier sync cannot end the wait.
		int before = shadowOf(app()).getBroadcastIntents().size();
		Robolectric.buildService(CyroRiaDataSyncService.class, new Intent(app(), CyroRiaDataSyncService.class)).create().startCommand(0, 1);
		PracticeSupport.waitLong("the sync", () -> shadowOf(app()).getBroadcastIntents().stream().skip(before)
				.anyMatch(i -> "cn.cyroria.hdg.receiver.guitar_synced".equals(i.getAction())));
	}

	@Test
	public void syncMarksWhatTheBackendHasAndKeepsWhatItRefused() throws Exception {
		PracticeSupport.signUp("steps");
		UserInfoBean user = PracticeSupport.bind(GUITAR_ID);
		long today = midnight(System.currentTimeMillis());
		// the backend has these already (command 32 answers the latest): marked without an upload
		PracticeSupport.upload(user, today + 60000, 600, today + 120000, 300);
		CyroRiaDataDao.getInstance(app()).insertData(today + 60000, 600, false, user.getK(), GUITAR_ID);
		CyroRiaDataDao.getInstance(app()).insertData(today + 120000, 300, false, user.getK(), GUITAR_ID);
		runSync();
		assertTrue(rows(user).isEmpty());
		// The intraday duration is 600 + 300 = 900, taken from the two rows that were marked
		// synced.
		assertEquals(900, CyroRiaDataIntraday.getIntradayData(app()).getDuration());
		// a backend that no longer knows the user refuses the upload: the rows stay for the next sync
		CyroRiaDataDao.getInstance(app()).insertData(today + 180000, 120, false, user.getK(), GUITAR_ID);
		// After the reset the backend no longer knows the user, so the upload of the 120 s row is
		// refused and the row stays unsynced.
		JobSupport.resetBackend();
		runSync();
		assertEquals(1, rows(user).size());
	}

	@Test
	public void mobileDataAloneStartsTheSync() throws Exception {
		// The service is created before the broadcast so that its onCreate has run when the
		// connectivity change arrives.
		Robolectric.buildService(CyroRiaDataSyncService.class).create();
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		// Mobile is left as the only network, and it is marked connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(PracticeSupport.startedService(CyroRiaDataSyncService.class));
	}
}
