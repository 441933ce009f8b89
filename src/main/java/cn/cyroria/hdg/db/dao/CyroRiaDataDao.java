/*
 * Stores timed sessions in cyroria_data per user and guitart_key and tracks which ones are synced.
 * insertData records a session with its start time and its day's local midnight. getUnsyncedData
 * and getSumBetween read back rows that are not yet synced, and markSynced or markSyncedUntil flip
 * sync from 0 to 1 once rows are handled. getLatestSTime reports the newest stored start time.
 */
package cn.cyroria.hdg.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.db.DbAccess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CyroRiaDataDao extends DbAccess {
    private static CyroRiaDataDao instance = null;

    protected CyroRiaDataDao(Context context) {
        super(context);
    }

    /**
     * Lazily created singleton; only the context of the first call is kept.
     */
    public static CyroRiaDataDao getInstance(Context context) {
        if (instance == null)
            instance = new CyroRiaDataDao(context);

        return instance;
    }

    /**
     * Returns -1 when either argument is null, 0 when no row matches, and otherwise the largest
     * s_time, found by sorting descending and taking one row at offset 0.
     */
    public long getLatestSTime(String userId, String guitarKey) {
        long latestDate = -1;
        if (userId != null && guitarKey != null) {
            Cursor cursor = getHelper().openDatabase().query(true, "cyroria_data",
                    new String[] {"s_time"}, "user_id =? AND "
                    + "guitart_key =?",
                    new String[] {userId, guitarKey}, null, null,
                    "s_time DESC", " 0 , 1");
            if (cursor.moveToFirst()) {
                latestDate = cursor.getLong(cursor.getColumnIndex("s_time"));
            } else {
                latestDate = 0;
            }
            cursor.close();
        }
        return latestDate;
    }

    public CyroRiaData getSumBetween(String userId, long from, long to) {
        CyroRiaData data = null;
        if (userId != null) {
            // Both bounds are cut back to local midnight of their day, which is how insertData
            // fills the date column.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(from);
            Calendar calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            from = calendar2.getTimeInMillis();
            calendar.setTimeInMillis(to);
            calendar2 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            to = calendar2.getTimeInMillis();
            // The date test excludes from and includes to, so rows dated on from's own day are
            // left out while to's day is counted; rows with sync equal to 1 are skipped.
            Cursor cursor = getHelper().openDatabase().query(true, "cyroria_data",
                    new String[] {"sum(duration)"},
                    "user_id =? AND date >? AND date <=? AND "
                    + "sync != 1",
                    new String[] {userId, from + "", to + ""}, null, null,
                    "date ASC", " 0 , 1");
            data = new CyroRiaData();
            // The result carries the normalized start and is null only when userId is null.
            data.setB(from);
            if (cursor.moveToFirst()) {
                data.setD(cursor.getLong(0));
            }
            cursor.close();
        }

        return data;
    }

    public List<CyroRiaData> getUnsyncedData(String userId, String guitarKey, long from) {
        List<CyroRiaData> list = new ArrayList<CyroRiaData>();
        if (userId != null && guitarKey != null) {
            String where = "sync = 0 AND "
                    + "user_id = ? AND guitart_key"
                    + " = ? AND s_time > ?";
            // s_time must be strictly after from, so passing the last handled start time does not
            // return that row again.
            Cursor data = query("cyroria_data", where, new String[] {userId, guitarKey, from + ""});
            if (data.moveToFirst()) {
                do {
                    long sTime = data.getLong(data.getColumnIndex("s_time"));
                    long duration = data.getLong(data.getColumnIndex("duration"));
                    list.add(new CyroRiaData(sTime, duration));
                } while (data.moveToNext());
            }
            data.close();
        }
        return list;
    }

    public void insertData(long time, long duration, boolean sync, String userId, String guitarKey) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar calendar1 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long date = calendar1.getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("s_time", time);
        values.put("duration", duration);
        // The boolean is stored as 1 or 0, the values the sync tests in the other methods compare
        // against.
        values.put("sync", sync);
        values.put("guitart_key", guitarKey);
        values.put("user_id", userId);
        // A row that repeats guitart_key, s_time, duration and user_id violates the composite
        // primary key, so insert returns -1 and the result is dropped here.
        insert("cyroria_data", values);
    }

    public void markSynced(String userId, String guitarKey, List<String> sTimes) {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        for (String string : sTimes) {
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(string))).append(",");
        }
        // A length of 1 means only the opening parenthesis is there, i.e. an empty list, and then
        // no statement runs; entries 100 and 200 become ('100','200') once the trailing comma is
        // cut.
        if (sb.length() > 1) {
            String in = sb.substring(0, sb.length() - 1);
            in += ")";
            String sql = "UPDATE cyroria_data SET "
                    + "sync = 1" + " WHERE "
                    + "guitart_key = " + DatabaseUtils.sqlEscapeString(String.valueOf(guitarKey)) + " AND "
                    + "sync = 0" + " AND user_id = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(userId)) + " AND s_time in " + in;
            getHelper().openDatabase().execSQL(sql);

        }
    }

    public void markSyncedUntil(String userId, String jSessionId, long time) {
        // Marks every unsynced row of the user whose start time is at or before time; jSessionId
        // is matched against guitart_key.
        String sql = "UPDATE cyroria_data SET sync = 1" + " WHERE "
                + "guitart_key = " + DatabaseUtils.sqlEscapeString(String.valueOf(jSessionId)) + " AND "
                + "sync = 0" + " AND user_id = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(userId)) + " AND s_time <= " + time;
        getHelper().openDatabase().execSQL(sql);
    }
}
