/*
 * Checks the rank tab's rules one piece at a time: the rank list adapter's header and rows, the
 * timeline adapter's medal choice, the share sentence built from saved realtime ranks, the tab
 * after failed requests, and the user's own achievement screen with no data. Each test starts from
 * a reset backend and database, with a signed-in user whose key is "me". Rows keyed "me" therefore
 * count as the user's own. The share tests build one rank tab on the first share() call and keep
 * it in the tab field for the rest of the test.
 */
package cn.cyroria.hdg.rank;

import static cn.cyroria.hdg.rank.RankTest.tap;
import static cn.cyroria.hdg.rank.RankTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.RanklistRecAdapter;
import cn.cyroria.hdg.adapter.TimeLineAdapter;
import cn.cyroria.hdg.bean.RankItem;
import cn.cyroria.hdg.bean.RealtimeRankBean;
import cn.cyroria.hdg.bean.TimeLineChildlItem;
import cn.cyroria.hdg.bean.TimeLineGroupItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.ui.activity.AchievementActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.fragment.RankFragment;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the rank tab and the achievements rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class RankRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void clean() throws Exception {
		// Backend and database are reset before the user is saved, so this user is the only
		// account state. The adapter tests match the own row against its key "me" and its name
		// "我".
		JobSupport.resetBackend();
		TestDb.reset();
		UserInfoBean me = new UserInfoBean();
		me.setK("me");
		me.setN("我");
		UserInfoBean.saveUser(app, me);
	}

	/**
	 * The row's name is "玩家" plus the key, so a row showing "我" instead proves the stored user's
	 * name was used.
	 */
	private static RankItem item(String key, int rank, int seconds) {
		RankItem item = new RankItem();
		item.setK(key);
		item.setN("玩家" + key);
		item.setR(rank);
		item.setD(seconds);
		return item;
	}

	@Test
	public void rowsRoundMinutesMarkPlacesAndShowUnrankedAsDash() {
		RanklistRecAdapter adapter = new RanklistRecAdapter(app);
		// Three items plus a header make four adapter positions. Position 0 is the header, and
		// positions 1 to 3 hold the items in list order.
		adapter.setRankItems(List.of(item("a", 1, 150), item("me", 2, 149), item("c", 4, 89)));
		FrameLayout parent = new FrameLayout(app);
		android.support.v7.widget.RecyclerView.ViewHolder[] rows = new android.support.v7.widget.RecyclerView.ViewHolder[4];
		// Holders are created for their position's view type and bound by hand without any layout,
		// so the assertions read the bound views directly.
		for (int i = 0; i < 4; i++) {
			rows[i] = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
			adapter.onBindViewHolder(rows[i], i);
		}
		// minutes rounded half up; the user's own row selected, with the stored name
		assertEquals("3", text(rows[1].itemView, R.id.score));
		assertEquals("2", text(rows[2].itemView, R.id.score));
		assertEquals("我", text(rows[2].itemView, R.id.nickname));
		assertTrue(rows[2].itemView.isSelected() && !rows[1].itemView.isSelected());
		// places 1 to 3 in white with a badge, beyond in grey
		assertEquals(R.drawable.badage_top_1, shadowOf(((ImageView) rows[1].itemView.findViewById(R.id.badge)).getDrawable()).getCreatedFromResId());
		assertEquals(0xffffffff, ((TextView) rows[2].itemView.findViewById(R.id.ranking)).getCurrentTextColor());
		assertEquals(0xffc9c9c9, ((TextView) rows[3].itemView.findViewById(R.id.ranking)).getCurrentTextColor());
		// the header: no rank is "-", the list's date; a place gets its picture
		assertEquals("-", text(rows[0].itemView, R.id.ranking));
		adapter.setDate(86400000L * 20000);
		adapter.setMyRank(3);
		// Rebinding position 0 is what applies setDate and setMyRank to the header; until then the
		// header still shows "-".
		adapter.onBindViewHolder(rows[0], 0);
		assertEquals("3", text(rows[0].itemView, R.id.ranking));
		// The expected date uses the same pattern in the default time zone, so the check holds
		// wherever the test runs.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date(86400000L * 20000)), text(rows[0].itemView, R.id.date));
		assertEquals(R.drawable.score_text_3rd, shadowOf(((ImageView) rows[0].itemView.findViewById(R.id.idol)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void timelineMedalIsTheBestRankOfAnyPeriod() {
		// Each row holds one day's day, week and month ranks, and 0 means no rank. The medal
		// follows the smallest nonzero rank: {0,2,0} gives silver, and {3,1,0} gives gold because
		// the 0 is skipped. {0,0,3} gives copper and all zeros give nothing. {5,4,9} also gives
		// nothing, since its best rank, 4, is past third.
		int[][] ranks = { { 0, 2, 0 }, { 3, 1, 0 }, { 0, 0, 3 }, { 0, 0, 0 }, { 5, 4, 9 } };
		int[] medals = { R.drawable.silver_medal, R.drawable.gold_medal, R.drawable.copper_medal, R.color.transparent, R.color.transparent };
		TimeLineGroupItem group = new TimeLineGroupItem();
		group.setListData(new java.util.ArrayList<TimeLineChildlItem>());
		for (int[] r : ranks) {
			TimeLineChildlItem day = new TimeLineChildlItem();
			day.setDate(System.currentTimeMillis());
			day.setTitle("12月16日");
			day.setDayRank(r[0]);
			day.setWeekRank(r[1]);
			day.setMonthRank(r[2]);
			group.getListData().add(day);
		}
		TimeLineAdapter adapter = new TimeLineAdapter(app, UserInfoBean.getUser(app));
		adapter.setGroups(List.of(group));
		for (int i = 0; i < ranks.length; i++) {
			// Passing null as convertView leaves nothing for the adapter to reuse between
			// children.
			View row = adapter.getChildView(0, i, false, null, new FrameLayout(app));
			android.graphics.drawable.Drawable medal = ((ImageView) row.findViewById(R.id.idol)).getDrawable();
			assertEquals("ranks " + java.util.Arrays.toString(ranks[i]), medals[i], shadowOf(medal).getCreatedFromResId());
		}
	}

	/**
	 * Saves the given yesterday, week and month ranks as the realtime ranks, then returns whatever
	 * sentence a share tap hands on.
	 */
	private String shared(long day, long week, long month) throws Exception {
		RealtimeRankBean ranks = new RealtimeRankBean();
		ranks.setYstRank(day);
		ranks.setWeekRank(week);
		ranks.setMonthRank(month);
		RealtimeRankBean.saveRealRank(app, ranks);
		return share();
	}

	private RankFragment tab;

	/**
	 * On first use this opens the main screen, switches to the rank tab and waits for its
	 * requests, so later calls only tap share. The sentence is read from the started activity's
	 * "CONTENT" extra.
	 */
	private String share() throws Exception {
		if (tab == null) {
			tab = RankTest.rankTab(Robolectric.buildActivity(MainTabActivity.class).setup().get());
			settled();
		}
		tap(tab.getView().findViewById(R.id.shareToViews));
		Intent next = shadowOf(app).getNextStartedActivity();
		// Null means the tap started no activity.
		return next == null ? null : next.getStringExtra("CONTENT");
	}

	/** Waits for the tab's commands 21 and 22 to be answered. */
	private void settled() {
		// Both fields being null is taken as both commands answered. A reflection failure fails
		// the test at once instead of being polled again.
		JobSupport.waitUntil("the tab's requests answered", () -> {
			try {
				return RankTest.field(tab, "rankInfoRequest") == null && RankTest.field(tab, "realtimeRequest") == null;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void shareTextFollowsTheSavedRanks() throws Exception {
		// Builds the tab and lets its own requests finish before any ranks are saved, so each
		// shared() call below is read by a tab with nothing pending.
		share();
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		// With all three ranks 0 the sentence names no place, only yesterday's date in yyyy-MM-dd
		// form.
		assertEquals("星河音乐" + yesterday + "排行榜新鲜出炉。", shared(0, 0, 0));
		// A rank of 0 is left out of the sentence: day 3 and month 5 appear, and the week does
		// not.
		assertEquals("经过我的不懈努力，在星河音乐的排行榜上，我昨天排第3名，最近一个月排第5名。", shared(3, 0, 5));
		assertEquals("经过我的不懈努力，在星河音乐的排行榜上，我最近一周排第1名。", shared(0, 1, 0));
		// nothing saved: the tap does nothing
		cn.cyroria.hdg.util.PreferenceUtil.putString(app, "real_time_rank", null);
		assertNull(share());
	}

	@Test
	public void unreachableServerHidesTheSpinnerAndTheNextVisitRetries() throws Exception {
		// Requests made while http.proxyPort is 1 are expected not to reach the server. The
		// finally puts the old value back so the later visit can reach it.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		MainTabActivity main;
		try {
			main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
			tab = RankTest.rankTab(main);
			View spinner = tab.getView().findViewById(R.id.dataLoadingBar);
			settled();
			assertEquals(View.GONE, spinner.getVisibility());
			// A count of 1 is the header alone: no rows were filled after the failure.
			assertEquals(1, RankTest.page(tab, 0).getAdapter().getItemCount());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// Leaving for the mine tab and coming back makes the rank tab request again, now under the
		// restored proxy port, until both ranks are saved.
		tap(main.findViewById(R.id.bottom_bar_user_tab));
		tap(main.findViewById(R.id.bottom_bar_guitar_tab));
		JobSupport.waitUntil("the ranks on the next visit", () -> RealtimeRankBean.getRealRank(app) != null
				&& cn.cyroria.hdg.bean.RankInfoBean.getLocalRankInfo(app) != null);
	}

	@Test
	public void ownRecordWithNothingPractisedOrFetched() {
		// ACH_TYPE 0 opens the user's own record, here with an empty practice table and no fetched
		// figures.
		Intent open = new Intent(app, AchievementActivity.class).putExtra("ACH_TYPE", 0);
		Activity a = Robolectric.buildActivity(AchievementActivity.class, open).setup().get();
		assertEquals("1天", ((CusPlanEditItem) a.findViewById(R.id.achievement_days)).getValue());
		assertEquals("0.0 m", ((CusPlanEditItem) a.findViewById(R.id.achievement_time)).getValue());
		assertEquals("-", ((CusPlanEditItem) a.findViewById(R.id.achievement_score)).getValue());
		assertEquals("0%", ((CusPlanEditItem) a.findViewById(R.id.achievement_percent)).getValue());
		assertEquals(View.GONE, a.findViewById(R.id.sign_text).getVisibility());
		// Runs whatever the screen left queued on the main looper before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
