/*
 * Robolectric tests drive guitar binding, the guitar link and the practice-data sync through the
 * app's real activities and services, with a `Guitar` object answering the scan and its commands.
 * Each test starts from `PracticeSupport.clean()` with Bluetooth switched on, signs a user up, and
 * binds through the UI or `PracticeSupport.bind`. Results are read from the stored user,
 * preferences, the DAOs and the broadcasts the app sent. The tap, text and dialog helpers come
 * from `PlanJobsTest`, so both classes share the same notion of a user tap.
 */
package cn.cyroria.hdg.practice;

import static cn.cyroria.hdg.practice.PlanJobsTest.dialog;
import static cn.cyroria.hdg.practice.PlanJobsTest.tap;
import static cn.cyroria.hdg.practice.PlanJobsTest.text;
import static cn.cyroria.hdg.practice.PracticeSupport.GUITAR_ADDRESS;
import static cn.cyroria.hdg.practice.PracticeSupport.GUITAR_ID;
import static cn.cyroria.hdg.practice.PracticeSupport.app;
import static cn.cyroria.hdg.practice.PracticeSupport.midnight;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.CyroRiaDataIntraday;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.device.Guitar;
import cn.cyroria.hdg.service.CyroRiaDataSyncService;
import cn.cyroria.hdg.service.CyroRiaService;
import cn.cyroria.hdg.ui.activity.BindingActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.util.PreferenceUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Binding the guitar, the link to it and the practice-data sync, with the guitar stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuitarJobsTest {

	@Before
	public void clean() throws Exception {
		// Runs before every test so that users, plans and stored data from an earlier test cannot
		// leak into this one.
		PracticeSupport.clean();
		// Bluetooth is switched on here because scanning and the guitar service need it;
		// `PlanJobsTest` leaves it off.
		PracticeSupport.bluetooth(true);
	}

	static List<CyroRiaData> unsynced(UserInfoBean user) {
		// Reads the rows still waiting for upload for this user's key and bound guitar id, so
		// tests can count and sum what the link stored.
		return CyroRiaDataDao.getInstance(app()).getUnsyncedData(user.getK(), user.getGt(), 0);
	}

	/** The last guitar state the service broadcast, -1 for none. */
	static int lastState() {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// Walks the host's broadcast record from newest to oldest, so the first match is the
		// latest state the service sent.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if ("cn.cyroria.hdg.receiver.guitar_state_changed".equals(sent.get(i).getAction())) {
				// The state is an int extra; when the action matches but the extra is absent, this
				// also yields -1.
				return sent.get(i).getIntExtra("cn.cyroria.hdg.receiver.guitar_state", -1);
			}
		}
		return -1;
	}

	/** The main screen with the guitar service running as the host runs what it starts. */
	static MainTabActivity mainWithLink(Guitar guitar) {
		MainTabActivity main = PracticeSupport.mainTab();
		// The service the main screen started is run here by hand, because the host only records
		// started services and does not run them.
		PracticeSupport.startGuitarService(PracticeSupport.startedService(CyroRiaService.class));
		// Blocks until the guitar reports a positive count from `advertise()`, i.e. the service's
		// scan has reached it.
		PracticeSupport.waitLong("the scan", () -> guitar.advertise() > 0);
		return main;
	}

	@Test
	public void scanFindsTheGuitarAndTheCountdownBindsIt() throws Exception {
		UserInfoBean user = PracticeSupport.signUp("bind6");
		Guitar guitar = new Guitar(GUITAR_ADDRESS, GUITAR_ID);
		MainTabActivity main = PracticeSupport.mainTab();
		tap(main.findViewById(R.id.btnBind));
		BindingActivity binding = JobSupport.nextActivity(BindingActivity.class);
		// The binding screen begins in the searching state before any guitar answers.
		assertEquals("搜 索 中 ...", text(binding, R.id.status_text));
		assertEquals(1, guitar.advertise());
		ListView list = (ListView) binding.findViewById(R.id.guitar_list);
		PracticeSupport.waitLong("the guitar listed", () -> list.getAdapter().getCount() == 1);
		// five seconds to object, then command 11
		PracticeSupport.waitLong("the bind", () -> GUITAR_ID.equals(UserInfoBean.getUser(app()).getGt()));
		// Binding changes only the guitar id: the stored token stays the signed-up user's key.
		assertEquals(user.getK(), UserInfoBean.getUserToken(app()));
		assertEquals("绑定成功！练琴加油哦！", text(binding, R.id.status_text));
		PracticeSupport.waitLong("the screen to close", binding::isFinishing);
		// A successful bind is followed by the guitar service being started.
		assertNotNull(PracticeSupport.startedService(CyroRiaService.class));
	}

	@Test
	public void bindingAnotherUsersGuitarFailsAndLeavesTheScreenUsable() throws Exception {
		PracticeSupport.signUp("owner6");
		// The guitar is bound to the first user on the backend, so the second user's bind attempt
		// must be refused.
		PracticeSupport.bind(GUITAR_ID);
		PracticeSupport.signUp("other6");
		Guitar guitar = new Guitar(GUITAR_ADDRESS, GUITAR_ID);
		BindingActivity binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
		guitar.advertise();
		PracticeSupport.waitLong("the refusal", () -> "绑定失败！".equals(text(binding, R.id.status_text)));
		// After the refusal no guitar id is stored for the second user.
		assertNull(UserInfoBean.getUser(app()).getGt());
		// a second later back and the list work again, and the scan runs
		PracticeSupport.waitLong("the screen back", () -> binding.findViewById(R.id.nav_back_button).isEnabled());
		assertTrue(binding.findViewById(R.id.guitar_list).isEnabled());
		assertEquals(View.VISIBLE, binding.findViewById(R.id.scanning_view).getVisibility());
		binding.onBackPressed();
		// The back press only works once the screen is enabled again, so this also proves the
		// screen recovered.
		assertTrue(binding.isFinishing());
	}

	@Test
	public void unbindFromTheMineTab() throws Exception {
		PracticeSupport.signUp("unbind6");
		PracticeSupport.bind(GUITAR_ID);
		MainTabActivity main = PracticeSupport.mainTab();
		main.findViewById(R.id.bottom_bar_user_tab).performClick();
		// The tab switch posts work to the main looper, and idling runs it before the item title
		// is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("解绑", ((cn.cyroria.hdg.ui.view.CusMineViewItem) main.findViewById(R.id.bindItem)).getTitle());
		tap(main.findViewById(R.id.bindItem));
		// Unbinding asks for confirmation first; the positive button sends the unbind request.
		tap(dialog().findViewById(R.id.dialog_positive));
		PracticeSupport.waitLong("the unbind", () -> UserInfoBean.getUser(app()).getGt() == null);
		assertEquals("绑定", ((cn.cyroria.hdg.ui.view.CusMineViewItem) main.findViewById(R.id.bindItem)).getTitle());
		// the backend let the guitar go: someone else may bind it now
		PracticeSupport.signUp("next6");
		PracticeSupport.bind(GUITAR_ID);
	}

	@Test
	public void linkReadsRecordsRealtimeAndBattery() throws Exception {
		PracticeSupport.signUp("link7");
		UserInfoBean user = PracticeSupport.bind(GUITAR_ID);
		// Rounds the wall clock down to whole seconds, so record times line up with the
		// second-based guitar clock.
		long now = System.currentTimeMillis() / 1000 * 1000;
		Guitar guitar = new Guitar(GUITAR_ADDRESS, GUITAR_ID);
		guitar.record(now - 7200000, 600);
		guitar.record(now - 3600000, 300);
		guitar.setBattery(76);
		guitar.setSensor(42);
		MainTabActivity main = mainWithLink(guitar);
		PracticeSupport.waitLong("the battery", () -> PreferenceUtil.getInt(app(), "GUITAR_BATTERY", -1) == 76);
		PracticeSupport.waitLong("the records", () -> unsynced(user).size() == 2);
		// the guitar's clock was set to now, before the records, realtime and battery requests
		assertTrue(Math.abs(guitar.clock() - Guitar.seconds(System.currentTimeMillis())) < 60);
		// The first two commands are checked by their second byte only; the next two must match
		// both bytes exactly.
		assertEquals((byte) 0xE3, guitar.commands.get(0)[1]);
		assertEquals((byte) 0xE1, guitar.commands.get(1)[1]);
		assertArrayEquals(new byte[] {(byte) 0xA5, (byte) 0xEA}, guitar.commands.get(2));
		assertArrayEquals(new byte[] {(byte) 0xA5, (byte) 0xE8}, guitar.commands.get(3));
		// the realtime value (state 3) and the home tab showing the link
		PracticeSupport.waitLong("the realtime value", () -> lastState() == 3);
		CyroRiaData value = null;
		// Every broadcast carrying state 3 is scanned and the last one wins. The wait above
		// guarantees at least one exists, so `value` is not null.
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (i.getIntExtra("cn.cyroria.hdg.receiver.guitar_state", -1) == 3) {
				value = (CyroRiaData) i.getSerializableExtra("cn.cyroria.hdg.receiver.guitar_data");
			}
		}
		// The sensor value set on the guitar, 42, comes back as the realtime record's duration,
		// which the home tab shows as "42s".
		assertEquals(42, value.getD());
		PracticeSupport.waitLong("the realtime text", () -> "42s".equals(text(main, R.id.btnStatus)));
		// the mine tab shows the guitar and its battery
		main.findViewById(R.id.bottom_bar_user_tab).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("76%", text(main, R.id.batteryText));
		// The guitar line shows a colon followed by the bound guitar id.
		assertEquals(":" + GUITAR_ID, text(main, R.id.guitarText));
		// the records go on to the sync service
		assertNotNull(PracticeSupport.startedService(CyroRiaDataSyncService.class));
		assertEquals(900, unsynced(user).stream().mapToLong(CyroRiaData::getD).sum());
	}

	@Test
	public void syncUploadsDownloadsAndRunsOnNetworkChange() throws Exception {
		PracticeSupport.signUp("sync8");
		UserInfoBean user = PracticeSupport.bind(GUITAR_ID);
		long today = midnight(System.currentTimeMillis());
		// Two unsynced rows today, one and two minutes after midnight, lasting 1200 and 600
		// seconds.
		CyroRiaDataDao.getInstance(app()).insertData(today + 60000, 1200, false, user.getK(), GUITAR_ID);
		CyroRiaDataDao.getInstance(app()).insertData(today + 120000, 600, false, user.getK(), GUITAR_ID);
		// Builds the sync service and delivers one start command, with flags 0 and start id 1,
		// just as the system would.
		Robolectric.buildService(CyroRiaDataSyncService.class,
				new Intent(app(), CyroRiaDataSyncService.class)).create().startCommand(0, 1).get();
		// 32 -> 13 -> 14, then the broadcast
		PracticeSupport.waitLong("the sync", () -> shadowOf(app()).getBroadcastIntents().stream()
				.anyMatch(i -> "cn.cyroria.hdg.receiver.guitar_synced".equals(i.getAction())));
		// After the sync no row remains unsynced.
		assertTrue(unsynced(user).isEmpty());
		// The day's stored total is 1200 + 600 = 1800 seconds, queried with today as both ends of
		// the range.
		assertEquals(1800L, GuitarDataDao.getInstance(app()).getTotalsBetween(user.getK(), today, today).get("gd_total_duration"));
		CyroRiaDataIntraday intraday = CyroRiaDataIntraday.getIntradayData(app());
		assertEquals(1800, intraday.getDuration());
		// One intraday entry for each of the two uploaded rows.
		assertEquals(2, intraday.getIntradayDatas().size());
		// the network comes back: the service starts itself
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Empties the host's record of started services, so a sync service found afterwards can
		// only have been started by the connectivity broadcast below.
		while (shadowOf(app()).getNextStartedService() != null) {
		}
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Runs the receiver that the broadcast queued on the main looper before checking for the
		// start.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(PracticeSupport.startedService(CyroRiaDataSyncService.class));
	}
}
