/*
 * Stores each user's messages in the message table and tracks their read and server-deleted flags.
 * insertMessage copies a MessageBean's fields into columns, and getMessages maps them back into
 * beans with the newest create_date first. markRead, markAllRead and getUnreadCount work on the
 * is_new flag, markDeleted sets server_del, and deleteMessage removes a row outright.
 */
package cn.cyroria.hdg.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.db.DbAccess;

import java.util.ArrayList;
import java.util.List;

public class MessageDao extends DbAccess {
    private static MessageDao instance = null;

    protected MessageDao(Context context) {
        super(context);
    }

    /**
     * Lazily created singleton; later contexts are ignored.
     */
    public static MessageDao getInstance(Context context) {
        if (instance == null)
            instance = new MessageDao(context);

        return instance;
    }

    public long insertMessage(MessageBean msg, String userId) {
        ContentValues values = new ContentValues();
        // _id is the primary key, so inserting a message whose id is already stored returns -1 and
        // leaves the existing row as it was.
        values.put("_id", msg.getK());
        values.put("title", msg.getH());
        values.put("content", msg.getB());
        values.put("create_date", msg.getC());
        values.put("type", msg.getT());
        values.put("user_interupt", msg.getU());
        values.put("ok_text", msg.getOk());
        values.put("cc_text", msg.getCc());
        values.put("url", msg.getL());
        // recceiver and date both get the insert time rather than a value from the bean; new rows
        // start unread (is_new 1) and not server-deleted.
        values.put("recceiver", System.currentTimeMillis());
        values.put("is_new", 1);
        values.put("server_del", 0);
        values.put("user_id", userId);
        values.put("date", System.currentTimeMillis());
        return insert("message", values);
    }

    public List<MessageBean> getMessages(String userId) {
        List<MessageBean> list = new ArrayList<MessageBean>();
        // A null userId returns an empty list without touching the database.
        if (userId != null) {
            Cursor cursor = getHelper().openDatabase().query("message", null,
                    "user_id =?", new String[] {userId}, null, null,
                    "create_date DESC");
            if (cursor.moveToFirst()) {
                do {
                    MessageBean msgBean = new MessageBean();
                    msgBean.setK(cursor.getString(cursor.getColumnIndex("_id")));
                    msgBean.setH(cursor.getString(cursor.getColumnIndex("title")));
                    msgBean.setB(cursor.getString(cursor.getColumnIndex("content")));
                    msgBean.setC(cursor.getLong(cursor
                            .getColumnIndex("create_date")));
                    msgBean.setT(cursor.getInt(cursor.getColumnIndex("type")));
                    msgBean.setU(cursor.getInt(cursor.getColumnIndex("user_interupt")));
                    msgBean.setOk(cursor.getString(cursor.getColumnIndex("ok_text")));
                    msgBean.setCc(cursor.getString(cursor.getColumnIndex("cc_text")));
                    msgBean.setL(cursor.getString(cursor.getColumnIndex("url")));
                    msgBean.setR(cursor.getLong(cursor.getColumnIndex("recceiver")));
                    msgBean.setN(cursor.getInt(cursor.getColumnIndex("is_new")));
                    msgBean.setSvr_del(cursor.getInt(cursor.getColumnIndex("server_del")));
                    msgBean.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                    list.add(msgBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    public void markDeleted(List<String> msgList) {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        for (String string : msgList) {
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(string))).append(",");
        }
        // The buffer stays at its opening parenthesis only for an empty list, and then nothing
        // runs; each id is quoted with sqlEscapeString, so ids a and b become ('a','b').
        if (sb.length() > 1) {
            String in = sb.substring(0, sb.length() - 1);
            in += ")";
            // Rows are flagged rather than removed, and the update is not limited to any user.
            String sql = "UPDATE message SET "
                    + "server_del = 1" + " WHERE "
                    + "_id in " + in;
            getHelper().openDatabase().execSQL(sql);
        }
    }

    public int getUnreadCount(String user) {
        int result = 0;
        if (user != null) {
            // count(*) always yields one row, so the result is 0 only for a null user or when
            // nothing is unread.
            Cursor data = getHelper().openDatabase().query("message", new String[] {"count(*)"},
                    "user_id =? AND is_new = 1" ,
                    new String[] {user}, null, null, null);
            if (data.moveToFirst()) {
                result = data.getInt(0);
            }
            data.close();
        }
        return result;
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("is_new", 0);
        // With no where clause, every row in the table is marked read for all users.
        update("message", values, null, null);
    }

    public void markRead(String k) {
        ContentValues values = new ContentValues();
        values.put("is_new", 0);
        update("message", values, "_id = ? ",
                new String[] {k});

    }

    public void deleteMessage(String k) {
        // Removes the row entirely, while markDeleted only sets server_del.
        delete("message", "_id = ?", new String[] {k});
    }

}
