/*
 * Keeps one total per day in guitar_data: each row holds a day's duration and planned duration
 * (p_duration) for a user, with date set to local midnight. replaceData writes or overwrites a day
 * and deleteDataFrom clears the days from a given point on. The read methods return the days in a
 * range or a month, the latest day, the totals for a range, and an AchievementInfo summary built
 * from two aggregate queries.
 */
package cn.cyroria.hdg.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.cyroria.hdg.bean.AchievementInfo;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.db.DbAccess;
import cn.cyroria.hdg.util.ScreenUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuitarDataDao extends DbAccess {
	private static GuitarDataDao instance = null;

	protected GuitarDataDao(Context context) {
		super(context);
	}

	public static GuitarDataDao getInstance(Context context) {
		if (instance == null)
			instance = new GuitarDataDao(context);

		return instance;
	}

	public long getLatestDate(String userId) {
		long latestDate = 0;
		if (userId != null) {
			// Returns 0 when userId is null or the user has no rows.
			Cursor cursor = getHelper().openDatabase().query(true, "guitar_data", new String[] { "date" }, "user_id =?", new String[] { userId }, null, null, "date DESC", " 0 , 1");
			if (cursor.moveToFirst())
				latestDate = cursor.getLong(cursor.getColumnIndex("date"));
			cursor.close();
		}
		return latestDate;
	}

	public List<CyroRiaData> getMonthData(String userId, long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);

		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long fromDate = calendar.getTimeInMillis();
		// Adding one to MONTH gives the first midnight of the next month, and the lenient Calendar
		// rolls December over into January; the range is therefore the whole month, with its end
		// excluded.
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
		long toDate = calendar.getTimeInMillis();
		return getDataBetween(userId, fromDate, toDate);
	}

	public List<CyroRiaData> getDataBetween(String userId, long from, long to) {
		// Half-open range: from is included and to is excluded.
		String where = "date >= ? AND date < ?" + " AND user_id =?";

		List<CyroRiaData> list = new ArrayList<CyroRiaData>();
		if (userId != null) {
			Cursor cursor = getHelper().openDatabase().query(true, "guitar_data", new String[] { "duration", "p_duration", "date" }, where, new String[] { from + "", to + "", userId }, null, null, "date ASC ", null);
			if (cursor.moveToFirst()) {
				do {
					CyroRiaData data = new CyroRiaData(cursor.getLong(cursor.getColumnIndex("date")), cursor.getLong(cursor.getColumnIndex("duration")));
					data.setPlanDuration(cursor.getLong(cursor.getColumnIndex("p_duration")));
					list.add(data);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}

	public void replaceData(String userId, long date, long duration, long planDuration) {
		if (userId != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date);
			Calendar calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			// date alone is the primary key of guitar_data, so REPLACE overwrites any row already
			// stored for that midnight, even one under another user_id. Only userId is quoted,
			// since the other values are longs.
			String values = "guitar_data(date,duration,p_duration,user_id ) VALUES (" + calendar2.getTimeInMillis() + "," + duration + "," + planDuration + "," + DatabaseUtils.sqlEscapeString(userId) + ") ";
			getHelper().openDatabase().execSQL("REPLACE INTO " + values);
		}
	}

	public AchievementInfo getAchievement(String userId) {
		AchievementInfo result = null;

		if (userId != null) {
			// Aggregates without GROUP BY give one row: the total, average and largest duration,
			// and the earliest and latest day.
			Cursor data = getHelper().openDatabase().query(true, "guitar_data", new String[] { "sum(duration)", "avg(duration)", "min(date)", "max(date)", "max(duration)"
			}, "user_id =?", new String[] { userId
			}, null, null, "date ASC", " 0 , 1");

			if (data.moveToFirst()) {
				result = new AchievementInfo();
				result.setT(data.getLong(0));
				result.setDa(data.getInt(1));
				// The day span is one more than ScreenUtil.daysBetween of the first and last
				// dates.
				result.setD(ScreenUtil.daysBetween(data.getLong(2), data.getLong(3)) + 1);
				result.setDm(data.getInt(4));
			}
			data.close();

			// Only days with a nonzero plan count here, so unplanned days do not lower the
			// completion rate.
			data = getHelper().openDatabase().query(true, "guitar_data", new String[] { "sum(duration)", "sum(p_duration)"
			}, "user_id =? AND p_duration != 0 ", new String[] { userId
			}, null, null, "date ASC", " 0 , 1");
			int pt = 0;
			if (data.moveToFirst()) {
				if (result == null) {
					result = new AchievementInfo();
				}
				pt = data.getInt(1);
				result.setPt(pt);
				// The rate is summed duration divided by 60, divided by the plan sum and
				// multiplied by 100. It is rounded half up to one decimal, and intValue then drops
				// the decimal: duration 1000 and pt 7 give 238.1, stored as 238. A zero plan sum
				// stores 0 instead.
				if (pt != 0)
					result.setPr(new BigDecimal(data.getLong(0) / (60D) / (pt) * 100).setScale(1, BigDecimal.ROUND_HALF_UP).intValue());
				else
					result.setPr(0);
			}
			data.close();
		}
		return result;
	}

	public Map<String, Object> getTotalsBetween(String userId, long from, long to) {
		Map<String, Object> data = null;
		if (userId != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(from);
			Calendar calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			from = calendar2.getTimeInMillis();
			calendar.setTimeInMillis(to);
			calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			to = calendar2.getTimeInMillis();

			// Unlike getDataBetween, both midnights are included, so to's day is counted; because
			// the aggregate always yields a row, the map is null only for a null userId.
			Cursor cursor = getHelper().openDatabase().query(true, "guitar_data", new String[] { "sum(duration)", "sum(p_duration)"
			}, "user_id = ? AND date >= ? AND date <= ? ", new String[] { userId, from + "", to + ""
			}, null, null, "date DESC", " 0 , 1");
			if (cursor.moveToFirst()) {
				data = new HashMap<String, Object>();
				data.put("gd_total_duration", cursor.getLong(0));
				data.put("gd_total_plan", cursor.getLong(1));
			}
			cursor.close();
		}
		return data;

	}

	public void deleteDataFrom(String userId, long from) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(from);
		Calendar calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long date = calendar2.getTimeInMillis();
		// Deletes the user's rows from midnight of from's day onward, that day included.
		String sql = "DELETE FROM guitar_data WHERE user_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId)) + " AND date >= " + date;
		getHelper().openDatabase().execSQL(sql);
	}
}
