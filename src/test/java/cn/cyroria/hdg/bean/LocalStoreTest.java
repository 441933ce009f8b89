/*
 * Checks that two locally stored caches are returned only while they are today's. The intraday
 * record is dated by a yyyy.MM.dd string, and the shake record must also carry the saved user's
 * key. Each test saves a record, reads it back, then saves a variant that should be refused and
 * expects null.
 */
package cn.cyroria.hdg.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The caches that hold only for today. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void intradayCacheHoldsForToday() {
		CyroRiaDataIntraday data = new CyroRiaDataIntraday();
		// The date is built with the same yyyy.MM.dd pattern as today's date, so the saved record
		// counts as today's and reads back.
		data.setDate(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
		data.setDuration(95);
		data.setIntradayDatas(new ArrayList<CyroRiaData>());
		CyroRiaDataIntraday.saveIntradayData(ctx, data);
		assertEquals(95, CyroRiaDataIntraday.getIntradayData(ctx).getDuration());
		// 86400000 ms is one day, so this writes yesterday's date over today's record and the read
		// then gives null.
		data.setDate(new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() - 86400000L)));
		CyroRiaDataIntraday.saveIntradayData(ctx, data);
		assertNull(CyroRiaDataIntraday.getIntradayData(ctx));
	}

	@Test
	public void shakeHoldsForTodayAndSameUser() {
		UserInfoBean user = new UserInfoBean();
		user.setK("me");
		UserInfoBean.saveUser(ctx, user);
		SquareShakeBean shake = new SquareShakeBean();
		shake.setUk("me");
		shake.setTm(System.currentTimeMillis());
		SquareShakeBean.saveShake(ctx, shake);
		assertNotNull(SquareShakeBean.getLocalShake(ctx));
		// The shake time is still today, but its user key no longer matches the saved user "me",
		// so the read gives null.
		shake.setUk("someone else");
		SquareShakeBean.saveShake(ctx, shake);
		assertNull(SquareShakeBean.getLocalShake(ctx));
		shake.setUk("me");
		// Going 48 hours back always lands on another calendar day, so even the matching user's
		// shake is refused.
		shake.setTm(System.currentTimeMillis() - 2 * 86400000L);
		SquareShakeBean.saveShake(ctx, shake);
		assertNull(SquareShakeBean.getLocalShake(ctx));
	}
}
