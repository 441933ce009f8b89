/*
 * Records timeline events per user in time_line_data and rebuilds them as a tree of months, days
 * and events for display. insertItem stores each event with its exact time plus the local midnight
 * of its day and of the first of its month. getTimeLine walks all rows newest first and starts a
 * new group or child whenever that month or day value changes. getLatestTime gives the newest
 * stored time, or a fixed fallback.
 */
package cn.cyroria.hdg.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.cyroria.hdg.bean.TimeLineChildlItem;
import cn.cyroria.hdg.bean.TimeLineDetailItem;
import cn.cyroria.hdg.bean.TimeLineGroupItem;
import cn.cyroria.hdg.db.DbAccess;
import cn.cyroria.hdg.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeLineDao extends DbAccess {
	private static TimeLineDao instance = null;

	protected TimeLineDao(Context context) {
		super(context);
	}

	public static TimeLineDao getInstance(Context context) {
		if (instance == null)
			instance = new TimeLineDao(context);

		return instance;
	}

	public long getLatestTime(String userId) {
		long latestDate = 0;
		if (userId != null) {
			// Returns 0 for a null userId; with no rows, or with a stored latest time of 0, it
			// returns the instant built from the fixed calendar fields below.
			Cursor cursor = getHelper().openDatabase().query(true, "time_line_data", new String[] { "time" }, "user_id =?", new String[] { userId }, null, null, "time DESC", " 0 , 1");
			if (cursor.moveToFirst()) {
				latestDate = cursor.getLong(cursor.getColumnIndex("time"));
			}
			if (latestDate == 0) {
				Calendar calendar = new GregorianCalendar(2015, 0, 1, 0, 0);
				latestDate = calendar.getTimeInMillis();
			}
			cursor.close();
		}
		
		return latestDate;
	}

	public void insertItem(long time, int type, String detail, String key, String userId) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		Calendar calendar1 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long date = calendar1.getTimeInMillis();
		// year_month is midnight on the first of the event's month, and getTimeLine groups on it.
		Calendar calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
		long dateM = calendar2.getTimeInMillis();
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("year_month", dateM);
		values.put("time", time);
		values.put("type", type);
		values.put("detail", detail);
		values.put("cl_key", key);
		values.put("user_id", userId);
		// The primary key is time, type, detail and cl_key, without user_id, so insert rejects a
		// repeated event with -1 even when it belongs to another user.
		insert("time_line_data", values);
	}

	public List<TimeLineGroupItem> getTimeLine(String userId) {
		List<TimeLineGroupItem> list = new ArrayList<TimeLineGroupItem>();
		if (userId != null) {
			// Descending time order keeps the rows of one month and one day next to each other,
			// which the change checks below rely on.
			Cursor cursor = getHelper().openDatabase().query(true, "time_line_data", new String[] { "year_month", "date", "time", "cl_key", "type", "detail" }, "user_id =?", new String[] { userId }, null, null, "time DESC", null);

			// These first items are placeholders and are never added to the list; only the items
			// created when the month or day changes are added.
			TimeLineGroupItem groupItem = new TimeLineGroupItem();
			TimeLineChildlItem childlItem = new TimeLineChildlItem();
			List<TimeLineChildlItem> listC = null;
			List<TimeLineDetailItem> liste = null;
			TimeLineDetailItem timeLineDetailItem = new TimeLineDetailItem();
			if (cursor.moveToFirst()) {
				do {
					long dateM = cursor.getLong(cursor.getColumnIndex("year_month"));
					long date = cursor.getLong(cursor.getColumnIndex("date"));
					long t = cursor.getLong(cursor.getColumnIndex("time"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					String k = cursor.getString(cursor.getColumnIndex("cl_key"));
					String des = cursor.getString(cursor.getColumnIndex("detail"));
					if (groupItem.getMonth() != dateM) {
						groupItem = new TimeLineGroupItem();
						groupItem.setMonth(dateM);
						groupItem.setGroupName(DateFormatUtil.formatDate(dateM, "yyyy.MM"));
						listC = new ArrayList<TimeLineChildlItem>();
						groupItem.setListData(listC);
						list.add(groupItem);
					}

					// A child is compared only by date; because the rows arrive sorted, rows with
					// the same date always fall into the current child.
					if (childlItem.getDate() != date) {
						childlItem = new TimeLineChildlItem();
						childlItem.setDate(date);
						childlItem.setMonth(dateM);
						childlItem.setTitle(DateFormatUtil.formatDate(date, "yyyy.MM.dd"));
						liste = new ArrayList<TimeLineDetailItem>();
						childlItem.setListData(liste);
						listC.add(childlItem);
					}
					// type 250 rows carry the day's integral in their detail
					if (type == 250) {
						// Integer.parseInt throws NumberFormatException for a non-numeric detail,
						// and the exception leaves this method.
						childlItem.setIntegral(Integer.parseInt(des));
						// In a do-while, continue jumps to the moveToNext test, so this row yields
						// no detail item.
						continue;
					} else {
						timeLineDetailItem = new TimeLineDetailItem();
						timeLineDetailItem.setD(des);
						timeLineDetailItem.setDate(date);
						timeLineDetailItem.setMonth(dateM);
						timeLineDetailItem.setK(k);
						timeLineDetailItem.setT(type);
						timeLineDetailItem.setTm(t);

						liste.add(timeLineDetailItem);
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}
}
