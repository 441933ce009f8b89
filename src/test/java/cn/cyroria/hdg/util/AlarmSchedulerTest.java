/*
 * Checks the reminder alarm that saving a plan leaves in the alarm manager. next() saves a default
 * plan with a given time of day in milliseconds and a weekday mask, reads the next scheduled alarm
 * back from Robolectric's shadow, and turns its elapsed-realtime trigger into a wall-clock
 * Calendar.
 */
package cn.cyroria.hdg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import cn.cyroria.hdg.bean.PlanInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The reminder's next time from a plan: time of day, weekday mask, days not selected. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

	private Calendar next(int timeOfDay, int weekMask) {
		Context app = RuntimeEnvironment.getApplication();
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		plan.setT(timeOfDay);
		plan.setW(weekMask);
		PlanInfoBean.savePlan(app, plan);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// No alarm scheduled, as with an empty weekday mask, comes back as null for the caller to
		// assert on.
		if (alarm == null) {
			return null;
		}
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		Calendar at = Calendar.getInstance();
		// Trigger time minus elapsed time now is how far ahead the alarm is; adding that to the
		// current wall clock gives its date and hour.
		at.setTimeInMillis(System.currentTimeMillis() + alarm.getTriggerAtMs() - SystemClock.elapsedRealtime());
		return at;
	}

	private static int bit(Calendar day) {
		// Maps Calendar's Sunday=1..Saturday=7 to a bit with Monday lowest: Monday (2) gives
		// (2+5)%7=0, bit 1; Sunday (1) gives 6, bit 64; so 127 selects all seven days.
		return 1 << ((day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
	}

	@Test
	public void everyDayAtHalfPastSeven() {
		// 27000000 ms is 7.5 hours after midnight, and mask 127 sets every day.
		Calendar at = next(27000000, 127);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		long ahead = at.getTimeInMillis() - System.currentTimeMillis();
		assertTrue(ahead > 0 && ahead <= 24L * 3600 * 1000);
	}

	@Test
	public void skipsDaysNotSelected() {
		Calendar inThreeDays = Calendar.getInstance();
		inThreeDays.add(Calendar.DAY_OF_MONTH, 3);
		Calendar at = next(43200000, bit(inThreeDays));
		assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(inThreeDays.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
	}

	@Test
	public void noDayOrReminderOffCancels() {
		// Mask 0 selects no day and leaves nothing scheduled; the plan is then saved with every
		// day to get an alarm again before the reminder is turned off.
		assertNull(next(43200000, 0));
		next(43200000, 127);
		Context app = RuntimeEnvironment.getApplication();
		PlanInfoBean plan = PlanInfoBean.getPlan(app);
		plan.setR(PlanInfoBean.NOTIFY_OFF);
		PlanInfoBean.savePlan(app, plan);
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
	}
}
