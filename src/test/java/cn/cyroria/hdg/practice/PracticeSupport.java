package cn.cyroria.hdg.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.request.ByteRequest;
import cn.cyroria.hdg.request.CyroRiaSaveRequest;
import cn.cyroria.hdg.request.DelayedStringRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.PlanInfoRequest;
import cn.cyroria.hdg.request.UserPlanRequest;
import cn.cyroria.hdg.service.CyroRiaService;
import cn.cyroria.hdg.service.scan.BleScanService;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.util.FileNameUtil;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the practice job tests share: a user known to the backend, the app's requests awaited, services built as the host builds them. */
final class PracticeSupport {

	static final String GUITAR_ID = "c0ffee01";
	static final String GUITAR_ADDRESS = "C0:FF:EE:00:00:01";
	static final long DAY = 86400000L;

	private PracticeSupport() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The backend and database emptied; LE scans that outlive a test's app stopped. */
	static void clean() throws Exception {
		JobSupport.resetBackend();
		TestDb.reset();
		// LE scans left running by an earlier test's services would hear the guitar too
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothAdapter.LeScanCallback scan : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
			adapter.stopLeScan(scan);
		}
	}

	static long midnight(long at) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(at);
		return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
	}

	/** Bit of today in a plan's weekday mask (bit 0 = Monday). */
	static int todayBit() {
		return 1 << ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
	}

	/**
	 * JobSupport.waitUntil, up to five rounds: for steps that run on the wall clock (the binding countdown, the bind
	 * reply's pause, the 10 s scan cycle) and for a loaded host.
	 */
	static void waitLong(String what, java.util.function.BooleanSupplier done) {
		for (int round = 0; ; round++) {
			try {
				JobSupport.waitUntil(what, done);
				return;
			} catch (AssertionError e) {
				if (round == 4) {
					throw e;
				}
			}
		}
	}

	/** A new account, stored as the app stores it after registering (command 3). */
	static UserInfoBean signUp(String name) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("e", name + "@example.com");
		body.put("p", FileNameUtil.encrypt("secret1"));
		body.put("n", name);
		Object reply = JobSupport.await((ListenerHolder<UserWithPlanInfo> h) -> {
			UserPlanRequest r = new UserPlanRequest(h);
			r.setBody(body);
			return r;
		});
		UserWithPlanInfo info = (UserWithPlanInfo) reply;
		assertNotNull(info);
		UserInfoBean.saveUser(app(), info.getU());
		PlanInfoBean.savePlan(app(), info.getP());
		return info.getU();
	}

	/** Binds the guitar to the stored user on the backend (command 11) and stores it, as BindingActivity does. */
	static UserInfoBean bind(String guitarId) {
		UserInfoBean user = UserInfoBean.getUser(app());
		Object gt = JobSupport.await((ListenerHolder<String> h) -> {
			DelayedStringRequest r = new DelayedStringRequest(h);
			r.addUserGroupParams(user.getK(), guitarId);
			return r;
		});
		assertEquals(guitarId, gt);
		user.setGt((String) gt);
		UserInfoBean.saveUser(app(), user);
		return user;
	}

	/** Practice sessions uploaded to the backend (command 13): start times and seconds, pairwise. */
	static void upload(UserInfoBean user, long... startsAndSeconds) {
		List<CyroRiaData> list = new ArrayList<CyroRiaData>();
		for (int i = 0; i < startsAndSeconds.length; i += 2) {
			list.add(new CyroRiaData(startsAndSeconds[i], startsAndSeconds[i + 1]));
		}
		Object reply = JobSupport.await((ListenerHolder<Long> h) -> new CyroRiaSaveRequest(app(), user.getK(), user.getGt(), list, h));
		if (reply instanceof VolleyError) {
			throw new AssertionError(reply);
		}
	}

	/** A plan saved with the backend (command 15) and stored, as PlanEditActivity saves it. */
	static PlanInfoBean savePlan(long begin, long end, int weekMask, int minutes, boolean reminder) {
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		plan.setU(UserInfoBean.getUserToken(app()));
		plan.setB(begin);
		plan.setE(end);
		plan.setW(weekMask);
		plan.setD(minutes);
		plan.setNotify(reminder);
		assertEquals(Byte.valueOf((byte) 1), JobSupport.await((ListenerHolder<Byte> h) -> {
			ByteRequest r = new ByteRequest(h);
			r.setBody(plan);
			return r;
		}));
		PlanInfoBean.savePlan(app(), plan);
		return plan;
	}

	/** The user's plan as the backend holds it (command 16), or null. */
	static PlanInfoBean serverPlan() {
		Object plan = JobSupport.await((ListenerHolder<PlanInfoBean> h) -> {
			PlanInfoRequest r = new PlanInfoRequest(h);
			r.setBodyJson(UserInfoBean.getUserToken(app()));
			return r;
		});
		return (PlanInfoBean) plan;
	}

	static MainTabActivity mainTab() {
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	static void bluetooth(boolean on) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
	}

	/** The next service the app started, of the given class, skipping others. */
	static Intent startedService(Class<?> service) {
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(service.getName())) {
				return i;
			}
		}
		throw new AssertionError(service.getSimpleName() + " was not started");
	}

	/** The guitar service as the host runs it on the app's start intent, with BleScanService bound. */
	static CyroRiaService startGuitarService(Intent start) {
		android.os.IBinder scanBinder = Robolectric.buildService(BleScanService.class).create().get().onBind(null);
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), BleScanService.class), scanBinder);
		return Robolectric.buildService(CyroRiaService.class, start).create().startCommand(0, 1).get();
	}
}
