/*
 * Checks, under Robolectric, what the application does when started from the real manifest. It
 * registers itself as the static instance, and holds a 36-character token that is stored under the
 * "token" preference and kept across a second onCreate. It reports version code 1. It schedules a
 * reminder alarm only once a plan is saved. The reminder test fires that alarm and runs the main
 * looper. It then expects notification 101 with the practice-time text, and a new alarm.
 */
package cn.cyroria.hdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The Application as the real manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsWithToken() {
		IApplication app = (IApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, IApplication.getInstance());
		String token = IApplication.getToken();
		// Only the length is checked, so any 36-character token passes.
		assertEquals(36, token.length());
		assertEquals(token, PreferenceUtil.getString(app, "token", null));
		assertEquals(token, IApplication.getToken());
		assertEquals(1, IApplication.getVersionCode());
	}

	@Test
	public void restartKeepsToken() {
		IApplication app = (IApplication) RuntimeEnvironment.getApplication();
		String token = IApplication.getToken();
		// Calling onCreate again on the same instance stands in for a restart. It must reuse the
		// stored token rather than make a new one.
		app.onCreate();
		assertEquals(token, IApplication.getToken());
	}

	@Test
	public void reminderScheduledAndFired() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// no plan yet: nothing scheduled at start
		assertNull(alarms.peekNextScheduledAlarm());
		PlanInfoBean.savePlan(app, PlanInfoBean.getDefalutPlan());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		alarms.fireAlarm(alarm);
		// fireAlarm only sends the broadcast. The receiver's work runs on the main looper, so
		// without idling, notification 101 would not yet exist.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(101);
		assertNotNull(n);
		assertEquals("练习时间到了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the receiver schedules the next day
		assertTrue(alarms.peekNextScheduledAlarm() != null);
	}
}
