/*
 * Runs the rank tab against the test backend with three real accounts, whose practice is uploaded
 * through the request classes, and reads back the tab's pages, share sentence and achievement
 * screens. players() registers the accounts with one session yesterday and one today, and signs in
 * the last one. rankTab(), page() and rows() then reach the tab's fragment, a page's list and its
 * laid-out rows; the static helpers are also used by RankRulesTest. Tests wait with
 * JobSupport.waitUntil for asynchronous answers, except the same-day check, which idles two
 * seconds and then checks that nothing was requested.
 */
package cn.cyroria.hdg.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.RankInfoBean;
import cn.cyroria.hdg.bean.RankItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.request.CyroRiaSaveRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserPlanRequest;
import cn.cyroria.hdg.ui.activity.AchievementActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.activity.ShareActivity;
import cn.cyroria.hdg.ui.fragment.RankFragment;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;
import cn.cyroria.hdg.util.FileNameUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rank tab (commands 21 and 22) and the achievements it and the mine tab open. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000.
	 */
	static final long DAY = 86400000L;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Local midnight at the start of the test's day. Every practice time and every row of the mine
	 * tab's table is placed relative to it.
	 */
	private final long today = midnight(System.currentTimeMillis());

	@Before
	public void clean() throws Exception {
		JobSupport.resetBackend();
		TestDb.reset();
	}

	/**
	 * Drops the time of day by rebuilding the calendar from year, month and day alone, in the
	 * default time zone.
	 */
	static long midnight(long at) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(at);
		return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
	}

	/** A new account (command 3) with its practice uploaded (command 13): start times and seconds, pairwise. */
	UserInfoBean player(String name, long... startsAndSeconds) {
		// The sign-up body: e holds the name under a fixed domain, p holds the password passed
		// through FileNameUtil.encrypt, and n holds the nickname.
		Map<String, String> body = new HashMap<String, String>();
		body.put("e", name + "@example.com");
		body.put("p", FileNameUtil.encrypt("secret1"));
		body.put("n", name);
		// JobSupport.await sends the request the lambda builds and returns its answer. The user is
		// taken from getU() of the plan reply.
		UserInfoBean user = ((UserWithPlanInfo) JobSupport.await((ListenerHolder<UserWithPlanInfo> h) -> {
			UserPlanRequest r = new UserPlanRequest(h);
			r.setBody(body);
			return r;
		})).getU();
		List<CyroRiaData> list = new ArrayList<CyroRiaData>();
		// Values are read two at a time, start then seconds. An odd count throws
		// ArrayIndexOutOfBoundsException on the last start.
		for (int i = 0; i < startsAndSeconds.length; i += 2) {
			list.add(new CyroRiaData(startsAndSeconds[i], startsAndSeconds[i + 1]));
		}
		// The upload must answer with a Long, so a failed upload stops the test here rather than
		// showing up later as missing rank rows.
		assertTrue(JobSupport.await((ListenerHolder<Long> h) -> new CyroRiaSaveRequest(app, user.getK(), null, list, h)) instanceof Long);
		return user;
	}

	static void tap(View v) {
		JobSupport.tap(v);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String value(Activity a, int id) {
		return ((CusPlanEditItem) a.findViewById(id)).getValue();
	}

	/** The three players: yesterday A 50 min, me 40, B 20; today B 100, me 50, A 10. Signs me in. */
	UserInfoBean[] players() {
		// Twelve hours before today's midnight falls on yesterday, and one minute after it falls
		// on today. Each player therefore has one session on each day.
		long yesterday = today - DAY / 2;
		long now = today + 60000;
		UserInfoBean a = player("阿甲", yesterday, 3000, now, 600);
		UserInfoBean b = player("阿乙", yesterday, 1200, now, 6000);
		UserInfoBean me = player("我", yesterday, 2400, now, 3000);
		// Saved as the signed-in user after all three are registered, so the tab marks this
		// player's rows as its own.
		UserInfoBean.saveUser(app, me);
		return new UserInfoBean[] { a, b, me };
	}

	static RankFragment rankTab(MainTabActivity main) throws Exception {
		// Taps the guitar tab in the bottom bar, then drains the main looper so the fragment
		// transaction has run before the fragments are searched.
		tap(main.findViewById(R.id.bottom_bar_guitar_tab));
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof RankFragment) {
				return (RankFragment) f;
			}
		}
		throw new AssertionError("no rank tab");
	}

	static RecyclerView page(RankFragment tab, int index) {
		ViewPager pager = tab.getView().findViewById(R.id.pager);
		// Indexes 0, 1 and 2 follow the tab strip order, yesterday, week and month, which
		// rankTabShowsPagesRealtimeOwnRowAndShares asserts.
		Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
		return page.getView().findViewById(R.id.rv_rank);
	}

	/** The shown rows of a page: the header, then "rank name score" per row, "*" marking the selected. */
	static List<String> rows(RecyclerView list) {
		// A RecyclerView creates child views only once it is measured and laid out. The callers
		// rely on the header and every row being laid out at once, so that a child's index equals
		// its adapter position.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Child 0 is the header: nickname, then the user's rank, then the list's date.
			if (i == 0) {
				rows.add(text(row, R.id.nickname) + " " + text(row, R.id.ranking) + " " + text(row, R.id.date));
			} else {
				rows.add((row.isSelected() ? "*" : "") + text(row, R.id.ranking) + " " + text(row, R.id.nickname) + " " + text(row, R.id.score));
			}
		}
		return rows;
	}

	@Test
	public void rankTabShowsPagesRealtimeOwnRowAndShares() throws Exception {
		players();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		RankFragment tab = rankTab(main);
		View root = tab.getView();
		// Waits for three things: the spinner to hide, the header plus three rows on the first
		// page, and the header rank "2". Only then do the assertions below see finished data.
		JobSupport.waitUntil("the ranks", () -> root.findViewById(R.id.dataLoadingBar).getVisibility() == View.GONE
				&& page(tab, 0).getAdapter().getItemCount() == 4 && "2".equals(text(page(tab, 0).getChildAt(0), R.id.ranking)));
		// the tab strip
		ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.pager_sliding_tab)).getChildAt(0);
		assertEquals(3, strip.getChildCount());
		assertEquals("昨日", ((TextView) strip.getChildAt(0)).getText().toString());
		assertEquals("周", ((TextView) strip.getChildAt(1)).getText().toString());
		assertEquals("月", ((TextView) strip.getChildAt(2)).getText().toString());
		tap(strip.getChildAt(2));
		assertEquals(2, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem());

		String date = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
		// The first page is yesterday's list alone, so today's sessions do not reorder it, and
		// only the user's row carries the selection mark.
		assertEquals(List.of("我 2 " + date, "1 阿甲 50", "*2 我 40", "3 阿乙 20"), rows(page(tab, 0)));
		// week and month: today's practice counts, my rank in the header from command 21
		for (int p = 1; p <= 2; p++) {
			List<String> rows = rows(page(tab, p));
			assertEquals("我 2 " + date, rows.get(0));
			assertEquals("1 阿乙", rows.get(1).substring(0, 4));
			assertTrue(rows.get(2), rows.get(2).startsWith("*2 我 "));
			assertEquals("3 阿甲", rows.get(3).substring(0, 4));
		}

		// share: the ranks in a sentence on the share sheet, sent on by text message
		tap(root.findViewById(R.id.shareToViews));
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// Ranks of 2, 2 and 2 give one sentence that names all three periods.
		assertEquals("经过我的不懈努力，在星河音乐的排行榜上，我昨天排第2名，最近一周排第2名，最近一个月排第2名。", share.getStringExtra("CONTENT"));
		// The share sheet is built from the very intent the tab started, which carries the
		// sentence in CONTENT.
		ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		tap(sheet.findViewById(R.id.share_message));
		Intent sms = shadowOf(app).getNextStartedActivity();
		// The text message body is the sentence with the share page address appended directly
		// after it.
		assertTrue(sms.getStringExtra("sms_body").startsWith(share.getStringExtra("CONTENT") + "http://www.guitar-app.example/Share/Index/"));
	}

	@Test
	public void achievementsOfARankRowAndOfMine() throws Exception {
		UserInfoBean[] players = players();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		RankFragment tab = rankTab(main);
		JobSupport.waitUntil("the ranks", () -> page(tab, 0).getAdapter().getItemCount() == 4);
		// Lays the first page out so that getChildAt below returns rows by position.
		rows(page(tab, 0));
		// another player's row: that player's record from the rank list (A: 3000 s and 600 s on two days)
		tap(page(tab, 0).getChildAt(1));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("ACH_TYPE", -1));
		assertEquals(players[0].getK(), ((RankItem) open.getSerializableExtra("RANK_INFO")).getK());
		Activity other = Robolectric.buildActivity(AchievementActivity.class, open).setup().get();
		assertEquals("阿甲", text(other.getWindow().getDecorView(), R.id.nickname_view));
		// These figures match A's two sessions of 50 and 10 minutes. "2天" counts the days, 60.0 is
		// their sum, 50.0 the larger and 30.0 their mean.
		assertEquals("2天", value(other, R.id.achievement_days));
		assertEquals("50.0 m", value(other, R.id.achievement_distance));
		assertEquals("30.0 m", value(other, R.id.achievement_duration));
		assertEquals("60.0 m", value(other, R.id.achievement_time));
		assertEquals("60", value(other, R.id.achievement_score));
		assertEquals("0 m", value(other, R.id.achievement_playtime));
		assertEquals("0%", value(other, R.id.achievement_percent));
		// my own row opens mine
		tap(page(tab, 0).getChildAt(2));
		assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("ACH_TYPE", -1));

		// the mine tab: my record from the local practice table, my score from the server's figures
		cn.cyroria.hdg.db.dao.GuitarDataDao dao = cn.cyroria.hdg.db.dao.GuitarDataDao.getInstance(app);
		// Three days go into the local table for the signed-in user: 1800, 2400 and 3000 s, that
		// is 30, 40 and 50 minutes. The last arguments are 20, 30 and 0.
		dao.replaceData(players[2].getK(), today - 2 * DAY, 1800, 20);
		dao.replaceData(players[2].getK(), today - DAY, 2400, 30);
		dao.replaceData(players[2].getK(), today, 3000, 0);
		tap(main.findViewById(R.id.bottom_bar_user_tab));
		shadowOf(Looper.getMainLooper()).idle();
		// The score asserted below is read from this saved info, so the test waits for the mine
		// tab to store it first.
		JobSupport.waitUntil("my dynamic info", () -> cn.cyroria.hdg.bean.UserDynamicInfo.getUserDyInfo(app) != null);
		tap(main.findViewById(R.id.achievementView));
		open = shadowOf(app).getNextStartedActivity();
		assertEquals(0, open.getIntExtra("ACH_TYPE", -1));
		Activity mine = Robolectric.buildActivity(AchievementActivity.class, open).setup().get();
		assertEquals("我", text(mine.getWindow().getDecorView(), R.id.nickname_view));
		// days since signing up (today), the score from the server's figures
		assertEquals("1天", value(mine, R.id.achievement_days));
		assertEquals(String.valueOf(cn.cyroria.hdg.bean.UserDynamicInfo.getUserDyInfo(app).getCs()), value(mine, R.id.achievement_score));
		// From 30, 40 and 50 minutes, 120.0 is the sum, 50.0 the largest and 40.0 the mean. "50 m"
		// matches 20 + 30 + 0 from the last replaceData arguments.
		assertEquals("50.0 m", value(mine, R.id.achievement_distance));
		assertEquals("40.0 m", value(mine, R.id.achievement_duration));
		assertEquals("120.0 m", value(mine, R.id.achievement_time));
		assertEquals("50 m", value(mine, R.id.achievement_playtime));
		assertEquals("140%", value(mine, R.id.achievement_percent));
	}

	@Test
	public void rankListIsKeptADay() throws Exception {
		players();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		RankFragment tab = rankTab(main);
		JobSupport.waitUntil("the ranks", () -> page(tab, 0).getAdapter().getItemCount() == 4);
		RankInfoBean kept = RankInfoBean.getLocalRankInfo(app);
		assertNotNull(kept);
		assertEquals(3, kept.getY().size());
		// a new player: shown again the same day, the kept list stands
		player("阿丙", today - DAY / 2, 9000);
		tap(main.findViewById(R.id.bottom_bar_user_tab));
		tap(main.findViewById(R.id.bottom_bar_guitar_tab));
		// Two seconds of main-looper time give any new request the chance to start.
		// rankInfoRequest still null and four items mean the kept list was used.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertNull(field(tab, "rankInfoRequest"));
		assertEquals(4, page(tab, 0).getAdapter().getItemCount());
		// a day old: fetched again
		kept.setD(System.currentTimeMillis() - DAY);
		RankInfoBean.saveRankInfo(app, kept);
		tap(main.findViewById(R.id.bottom_bar_user_tab));
		tap(main.findViewById(R.id.bottom_bar_guitar_tab));
		// Five items: the header and four players.
		JobSupport.waitUntil("the new ranks", () -> page(tab, 0).getAdapter().getItemCount() == 5);
		assertEquals("1 阿丙 150", rows(page(tab, 0)).get(1));
	}

	/**
	 * Reads a private field by reflection. getDeclaredField looks only at the object's own class,
	 * so a field declared in a superclass throws NoSuchFieldException.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
