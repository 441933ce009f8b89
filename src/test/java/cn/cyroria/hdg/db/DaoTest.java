/*
 * Runs four DAO singletons against a database that TestDb.reset clears before each test, so no
 * rows carry over between tests. Each test inserts rows through one DAO and then checks its
 * queries. The tests cover message read and delete state, per-day practice totals, the timeline
 * grouped by month and day, and device records with their sync flags.
 */
package cn.cyroria.hdg.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.bean.TimeLineGroupItem;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.db.dao.TimeLineDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/** The DAOs' queries on the app's database. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
	/**
	 * One day in milliseconds (86,400,000), used to step calendar days from a start date.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	private Context ctx;

	@Before
	public void freshDatabase() throws Exception {
		// The DAOs' static helpers are cleared before the context is taken, so the next
		// getInstance opens a new database for this test's application.
		TestDb.reset();
		ctx = RuntimeEnvironment.getApplication();
	}

	private static MessageBean message(String k, long created) {
		MessageBean m = new MessageBean();
		m.setK(k);
		m.setH("标题" + k);
		m.setC(created);
		return m;
	}

	@Test
	public void messagesUnreadMarkReadDelete() {
		MessageDao dao = MessageDao.getInstance(ctx);
		dao.insertMessage(message("a", 1000), "u1");
		dao.insertMessage(message("b", 2000), "u1");
		dao.insertMessage(message("c", 3000), "u2");
		// Inserting key "a" a second time returns -1, so u1 still has exactly two messages.
		assertEquals(-1, dao.insertMessage(message("a", 1000), "u1"));
		assertEquals(2, dao.getUnreadCount("u1"));
		dao.markRead("a");
		assertEquals(1, dao.getUnreadCount("u1"));
		// deleteMessage removes the row, while markDeleted below keeps it and sets svr_del to 1.
		dao.deleteMessage("b");
		List<MessageBean> left = dao.getMessages("u1");
		assertEquals(1, left.size());
		assertEquals("a", left.get(0).getK());
		dao.markDeleted(Arrays.asList("a"));
		assertEquals(1, dao.getMessages("u1").get(0).getSvr_del());
		// markAllRead takes no user, so u2's only message is cleared as well.
		dao.markAllRead();
		assertEquals(0, dao.getUnreadCount("u2"));
	}

	@Test
	public void practiceTotalsBetweenDates() {
		GuitarDataDao dao = GuitarDataDao.getInstance(ctx);
		long d0 = new GregorianCalendar(2024, Calendar.MARCH, 1).getTimeInMillis();
		for (int i = 0; i < 5; i++) {
			// Five days from March 1, practising 600, 1200, 1800, 2400 and 3000, each against a
			// plan of 1800.
			dao.replaceData("u1", d0 + i * DAY, 600 * (i + 1), 1800);
		}
		// Replacing March 2 overwrites its 1200 with 100 rather than adding a row.
		dao.replaceData("u1", d0 + DAY, 100, 1800);
		// from and to are days, both included, whatever the time of day
		Map<String, Object> totals = dao.getTotalsBetween("u1", d0 + DAY + 5000, d0 + 3 * DAY + 5000);
		// The range March 2 to 4 sums 100 + 1800 + 2400 = 4300. The extra 5000 ms on both bounds
		// changes nothing.
		assertEquals(100L + 1800 + 2400, totals.get("gd_total_duration"));
		assertEquals(3 * 1800L, totals.get("gd_total_plan"));
		assertEquals(d0 + 4 * DAY, dao.getLatestDate("u1"));
		dao.deleteDataFrom("u1", d0 + 3 * DAY);
		// Deleting from March 4 removes March 4 and 5, leaving the three rows of March 1 to 3.
		assertEquals(3, dao.getDataBetween("u1", d0, d0 + 10 * DAY).size());
	}

	@Test
	public void timelineGroupsByMonthAndDay() {
		TimeLineDao dao = TimeLineDao.getInstance(ctx);
		long march2 = new GregorianCalendar(2024, Calendar.MARCH, 2, 10, 0).getTimeInMillis();
		long march5 = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 0).getTimeInMillis();
		long april1 = new GregorianCalendar(2024, Calendar.APRIL, 1, 8, 0).getTimeInMillis();
		dao.insertItem(march2, 1, "练习30分钟", "k1", "u1");
		dao.insertItem(march2 + 60000, 2, "完成计划", "k2", "u1");
		dao.insertItem(march5, 1, "练习10分钟", "k3", "u1");
		// Type 250 carries the day's integral as the text "12"; it is expected to become the day's
		// integral and not a listed row.
		dao.insertItem(march5 + 1000, 250, "12", "k4", "u1");
		dao.insertItem(april1, 1, "练习5分钟", "k5", "u1");
		assertEquals(april1, dao.getLatestTime("u1"));
		// A user with no rows gets local midnight of 1 January 2015.
		assertEquals(new GregorianCalendar(2015, 0, 1).getTimeInMillis(), dao.getLatestTime("nobody"));
		List<TimeLineGroupItem> months = dao.getTimeLine("u1");
		assertEquals(2, months.size());
		assertEquals("2024.04", months.get(0).getGroupName());
		assertEquals(2, months.get(1).getListData().size());
		// Months and days come newest first. March 5 (index 0) keeps one row after the integral is
		// taken out, and March 2 keeps both of its rows.
		assertEquals(12, months.get(1).getListData().get(0).getIntegral());
		assertEquals(1, months.get(1).getListData().get(0).getListData().size());
		assertEquals(2, months.get(1).getListData().get(1).getListData().size());
	}

	@Test
	public void unsyncedDeviceRecordsAndMarkingSynced() {
		CyroRiaDataDao dao = CyroRiaDataDao.getInstance(ctx);
		// With no device the result is -1; with a device but no rows it is 0.
		assertEquals(-1, dao.getLatestSTime("u1", null));
		assertEquals(0, dao.getLatestSTime("u1", "gt"));
		long t = new GregorianCalendar(2024, Calendar.MARCH, 1, 9, 0).getTimeInMillis();
		dao.insertData(t, 60, false, "u1", "gt");
		dao.insertData(t + 1000, 70, false, "u1", "gt");
		dao.insertData(t + 2000, 80, false, "u1", "gt");
		dao.insertData(t + 3000, 90, false, "u1", "other");
		assertEquals(t + 2000, dao.getLatestSTime("u1", "gt"));
		// Only rows strictly after the given time count: t excludes the first gt row (2 left), t -
		// 1 includes it (3).
		assertEquals(2, dao.getUnsyncedData("u1", "gt", t).size());
		assertEquals(3, dao.getUnsyncedData("u1", "gt", t - 1).size());
		// The sum covers all four rows, 60 + 70 + 80 + 90 = 300, across both devices, although
		// three of them fall after t.
		CyroRiaData sum = dao.getSumBetween("u1", t - DAY, t);
		assertEquals(300, sum.getD());
		// Times are passed as strings; only the t + 1000 row is flagged, so two stay unsynced.
		dao.markSynced("u1", "gt", Arrays.asList(String.valueOf(t + 1000)));
		List<CyroRiaData> left = dao.getUnsyncedData("u1", "gt", 0);
		assertEquals(2, left.size());
		dao.markSyncedUntil("u1", "gt", t + 2000);
		assertEquals(0, dao.getUnsyncedData("u1", "gt", 0).size());
		assertEquals(1, dao.getUnsyncedData("u1", "other", 0).size());
	}
}
