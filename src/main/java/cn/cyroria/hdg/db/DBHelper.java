/*
 * Opens and creates the app's SQLite store of four tables at schema version 2 and offers
 * synchronized insert, update, delete and query wrappers. Every wrapper goes through openDatabase,
 * which lazily opens one writable handle and caches it in a static field shared by all instances.
 * close releases that handle so the next call reopens it, and raising the version makes onUpgrade
 * drop every table and rebuild the schema through onCreate.
 */
package cn.cyroria.hdg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.cyroria.hdg.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper{
	/**
	 * Shared by every DBHelper instance; it is null until the first openDatabase call and again
	 * after close.
	 */
	private static SQLiteDatabase database;
	
	 public DBHelper(Context context) {
	    super(context, "cyroria_guitar.db", null, 2);
	}
	
	/**
	 * Unlike insert, exceptions from update, delete and query reach the caller.
	 */
	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs){
		int count = 0;
		count = openDatabase().update(table, values, whereClause, whereArgs);
		return count;
	}
	
	
	public synchronized int delete(String table, String whereClause, String[] whereArgs){
		int count = 0;
        count = openDatabase().delete(table, whereClause, whereArgs);
        return count;
	}
	
	public synchronized long insert(String table, ContentValues values){
		long count = -1;
		try {
			// SQLiteDatabase.insert already returns -1 on a constraint conflict such as a
			// duplicate primary key; the catch also absorbs any other exception, including one
			// thrown while opening the database.
			count = openDatabase().insert(table, null, values);
		} catch (Exception e) {
			// a failed insert leaves -1 as the result
		}
		return count;
	}
	

	public synchronized SQLiteDatabase openDatabase() {
		if (database == null) {
			database = getWritableDatabase();
			LogUtil.error("SQLiteDatabase INIT");
		}
		return database;
	}

	public synchronized Cursor query(String table, String whereClause, String[] whereArgs){
		// Null columns select every column, with no grouping or ordering; the caller must close
		// the returned cursor.
		Cursor cursor = openDatabase().query(table, null, whereClause, whereArgs, null, null, null);
		return cursor;
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			// Nulling the field after closing lets openDatabase reopen a fresh handle instead of
			// returning a closed one.
			database = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All four statements share one try, so if one fails the later tables are not created and
		// the error is only logged.
		try {
			db.execSQL("CREATE TABLE cyroria_data (guitart_key TEXT ,"
					+ "date INTEGER ,s_time INTEGER ,"
					+ "duration INTEGER ,"
					+ "sync INTEGER ,"
					+ "user_id TEXT ,"
					+ "CONSTRAINT PK_HD primary key (guitart_key,s_time,duration,user_id));");
			
			db.execSQL("CREATE TABLE guitar_data (date INTEGER PRIMARY KEY,"
					+ "duration INTEGER ,"
					+ "p_duration INTEGER ,"
					+ "user_id TEXT);");
			
			db.execSQL("CREATE TABLE time_line_data (date INTEGER ,"
					+ "year_month INTEGER ,"
					+ "time INTEGER ,"
					+ "type INTEGER ,"
					+ "detail TEXT ,"
					+ "cl_key TEXT ,"
					+ "user_id TEXT , "
					+ "CONSTRAINT PK_HD primary key (time,type,detail,cl_key));");
			
			db.execSQL("CREATE TABLE message( _id TEXT PRIMARY KEY, "
					+ "title TEXT , "
					+ "content TEXT , "
					+ "create_date INTEGER, "
					+ "type INTEGER, "
					+ "user_interupt INTEGER, "
					+ "ok_text TEXT , "
					+ "cc_text TEXT, "
					+ "url TEXT , "
					+ "recceiver INTEGER , "
					+ "is_new INTEGER , "
					+ "server_del INTEGER ,"
					+ "user_id TEXT ,"
					+ "date INTEGER "
					+ ");");
		} catch (SQLiteException e) {
			LogUtil.error("SQLiteException! "+e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped whatever oldVersion and newVersion are, so any version change
		// discards all stored rows before onCreate rebuilds the schema.
		db.execSQL("DROP TABLE IF EXISTS cyroria_data");
		db.execSQL("DROP TABLE IF EXISTS guitar_data");
		db.execSQL("DROP TABLE IF EXISTS time_line_data");
		db.execSQL("DROP TABLE IF EXISTS message");
		onCreate(db);
	}

}
