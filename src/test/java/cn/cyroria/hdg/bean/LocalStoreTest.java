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

/** The stored user and plan, and the caches that hold only for today. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void storedUserAndPlan() {
		assertNull(UserInfoBean.getUser(ctx));
		assertNull(UserInfoBean.getUserToken(ctx));
		UserInfoBean user = new UserInfoBean();
		user.setK("user-key");
		user.setN("小明");
		user.setGt("a1b2");
		UserInfoBean.saveUser(ctx, user);
		assertEquals("user-key", UserInfoBean.getUserToken(ctx));
		assertEquals("a1b2", UserInfoBean.getUser(ctx).getGt());

		assertNull(PlanInfoBean.getPlan(ctx));
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		plan.setN("指弹");
		PlanInfoBean.savePlan(ctx, plan);
		PlanInfoBean stored = PlanInfoBean.getPlan(ctx);
		assertEquals("指弹", stored.getN());
		assertEquals(127, stored.getW());
		assertEquals(43200000, stored.getT());
		assertEquals(30, stored.getD());
	}

	@Test
	public void intradayCacheHoldsForToday() {
		CyroRiaDataIntraday data = new CyroRiaDataIntraday();
		data.setDate(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
		data.setDuration(95);
		data.setIntradayDatas(new ArrayList<CyroRiaData>());
		CyroRiaDataIntraday.saveIntradayData(ctx, data);
		assertEquals(95, CyroRiaDataIntraday.getIntradayData(ctx).getDuration());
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
		shake.setUk("someone else");
		SquareShakeBean.saveShake(ctx, shake);
		assertNull(SquareShakeBean.getLocalShake(ctx));
		shake.setUk("me");
		shake.setTm(System.currentTimeMillis() - 2 * 86400000L);
		SquareShakeBean.saveShake(ctx, shake);
		assertNull(SquareShakeBean.getLocalShake(ctx));
	}
}
