/*
 * Checks the zone's rules and failure paths. Loading more adds no rows that are already shown, a
 * deleted post leaves both the list and its local copy, and the sign-in tip appears once. Empty or
 * refused posts, reports and shakes leave no local trace, and their screens stay open. Each test
 * starts from cleanState and reuses the helpers of ZoneListJobsTest and ZonePostJobsTest. Where a
 * screen sends a request, the test waits until the screen's private request field, read through
 * field, is back to null before it checks the outcome.
 */
package cn.cyroria.hdg.zone;

import static cn.cyroria.hdg.zone.ZoneListJobsTest.app;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.lastToast;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.openZone;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.post;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.rows;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.signUp;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.tap;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.activity.square.ReportActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooReplyListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePostActivity;
import cn.cyroria.hdg.ui.fragment.ZoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import java.lang.reflect.Field;
import cn.cyroria.hdg.ui.activity.square.ShakeActivity;
import cn.cyroria.hdg.bean.SquareShakeBean;
import android.hardware.SensorManager;
import android.hardware.Sensor;
import android.content.Context;

/** The rules the zone's jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ZoneRulesTest {

	/**
	 * Reads a private field declared on the object's own class. getDeclaredField does not find
	 * fields of superclasses, and any reflection failure becomes an AssertionError.
	 */
	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void clean() throws Exception {
		ZoneListJobsTest.cleanState();
	}

	@Test
	public void loadMoreAsksForOlderPostsOnly() throws Exception {
		UserInfoBean other = signUp("other", false);
		signUp("me", true);
		post(other, 226, "一");
		post(other, 226, "二");
		ListView list = (ListView) openZone().getView().findViewById(R.id.rv_rank);
		ZoneListJobsTest.pull(list, 600);
		// Two posts fill the first page.
		JobSupport.waitUntil("first page", () -> rows(list) == 2);
		// Taps the last view the list's adapter gives, footers included. After a second of looper
		// time there must still be 2 rows, so nothing already shown is listed again.
		tap(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
		ZonePostJobsTest.idle(1000);
		assertEquals(2, rows(list));
	}

	@Test
	public void deletedPostLeavesTheList() throws Exception {
		UserInfoBean me = signUp("me", true);
		ZoneDooItem mine = post(me, 226, "删掉我");
		ZoneFragment zone = openZone();
		ZoneDooReplyListActivity own = ZonePostJobsTest.openPost(zone, mine.getKey());
		tap(own.findViewById(R.id.zone_dooitem_operate_more));
		tapInDialog("删 除");
		tapInDialog("确认删除");
		MainTabActivity main = (MainTabActivity) zone.getActivity();
		// Hands the closed post screen's result to the zone's activity, with the post screen's own
		// intent as the request.
		shadowOf(main).receiveResult(own.getIntent(), shadowOf(own).getResultCode(), shadowOf(own).getResultIntent());
		ListView list = (ListView) zone.getView().findViewById(R.id.rv_rank);
		JobSupport.waitUntil("row gone", () -> rows(list) == 0);
		// The locally kept ZONE_DOO_LIST must be empty as well.
		assertTrue(ZoneDooItem.getZoneDooTieList(app(), "ZONE_DOO_LIST").isEmpty());
	}

	@Test
	public void signTipOnlyOnceADay() throws Exception {
		signUp("me", true);
		openZone();
		// The tip shows on the first opening.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		tapInDialog("别烦我");
		assertFalse(tip.isShowing());
		// Dismissing the tip starts no activity.
		assertNull(shadowOf(app()).getNextStartedActivity());
		openZone();
		// Opening the zone again shows no new dialog: the latest dialog is still the first tip.
		assertSame(tip, ShadowDialog.getLatestDialog());
	}

	@Test
	public void emptyPostIsNotSent() throws Exception {
		signUp("me", true);
		// Built with no intent and with nothing typed.
		ZonePostActivity post = Robolectric.buildActivity(ZonePostActivity.class).setup().get();
		tap(post.findViewById(R.id.send));
		assertEquals("什么内容都没有，真的合适吗？", lastToast());
		assertFalse(post.isFinishing());
	}

	@Test
	public void reportRefusedStaysOpen() throws Exception {
		signUp("me", true);
		// The key names no post, so the report is expected to be refused.
		Intent intent = new Intent(app(), ReportActivity.class).putExtra("DOO_KEY", "no-such-post");
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		((EditText) report.findViewById(R.id.report_reason_input)).setText("   ");
		tap(report.findViewById(R.id.report_submit));
		assertEquals("请填写举报理由", lastToast());
		((EditText) report.findViewById(R.id.report_reason_input)).setText("广告");
		tap(report.findViewById(R.id.report_submit));
		ZonePostJobsTest.idle(300);
		// Waits until the report request is over; a refused report leaves the screen open.
		JobSupport.waitUntil("answer", () -> field(report, "reportRequest") == null);
		assertFalse(report.isFinishing());
	}

	@Test
	public void refusedPostStoresNothing() throws Exception {
		// a user the backend does not know: the post is refused
		UserInfoBean ghost = new UserInfoBean();
		ghost.setK("ghost");
		ghost.setN("ghost");
		// This user is saved only on the device, so the app sends the post as this user.
		UserInfoBean.saveUser(app(), ghost);
		ZonePostActivity post = Robolectric.buildActivity(ZonePostActivity.class).setup().get();
		((EditText) post.findViewById(R.id.content)).setText("你好");
		tap(post.findViewById(R.id.send));
		ZonePostJobsTest.idle(300);
		JobSupport.waitUntil("answer", () -> field(post, "postRequest") == null);
		// After the refusal, no post is kept in the local list.
		assertTrue(ZoneDooItem.getZoneDooTieList(app(), "ZONE_DOO_LIST").isEmpty());
	}

	@Test
	public void refusedShakeCanBeTriedAgain() throws Exception {
		// The same unknown user, this time for the shake.
		UserInfoBean ghost = new UserInfoBean();
		ghost.setK("ghost");
		UserInfoBean.saveUser(app(), ghost);
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		// Four alternating readings, built the same way as in the shake test of ZonePostJobsTest.
		for (int i = 0; i < 4; i++) {
			float v = i % 2 == 0 ? 25f : -25f;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { v, v, v }).build());
			Thread.sleep(80);
			ZonePostJobsTest.idle(100);
		}
		JobSupport.waitUntil("answer", () -> "礼物没拆开，再试一次吧".equals(lastToast()));
		// A refused shake stores no result, leaves resultShown false and keeps the sensor
		// listener, so the user can shake again.
		assertNull(SquareShakeBean.getLocalShake(app()));
		assertEquals(Boolean.FALSE, field(shake, "resultShown"));
		assertTrue(shadowOf(sensors).getListeners().size() > 0);
	}
}
