/*
 * Base for the data access classes: one static DBHelper, built by whichever subclass is
 * constructed first, is shared by all of them, and the public methods forward straight to it.
 */
package cn.cyroria.hdg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class DbAccess {

    private static DBHelper helper;
    private static DbAccess instance = null;

    protected DbAccess(Context context) {
    	// Once the helper exists, the contexts passed by later constructors are ignored.
    	if (helper == null)
			helper = new DBHelper(context);
    }
    
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
    	return helper.update(table, values, whereClause, whereArgs);
    }
    
    public int delete(String table, String whereClause, String[] whereArgs){
    	return helper.delete(table, whereClause, whereArgs);
    }
    
    public long insert(String table, ContentValues values){
    	return helper.insert(table, values);
    }
    
    /**
     * Lets subclasses reach openDatabase for raw SQL and richer queries.
     */
    protected DBHelper getHelper(){
    	return helper;
    }
    
    public Cursor query(String table, String whereClause, String[] whereArgs){
    	return helper.query(table, whereClause, whereArgs);
    }
	
}
