/*
 * Keeps a local SQLite queue of URLs, each row holding an integer _id and a timestamp, in table
 * tb_waitTask of database com.at.db. insertUrl wraps a URL in an ATTagOperation and stores the
 * values it supplies, getWaitTask reads every row back ordered by timestamp, and deleteUrl removes
 * one row by its _id. Each method opens the database through SQLiteOpenHelper, which runs onCreate
 * when the file is first created.
 */
package com.at;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ATDbHelper extends SQLiteOpenHelper {
	
	// Table name
	private static final String DATABASE_TABLE = "tb_waitTask";
	// Database creation sql statement
	private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "+ DATABASE_TABLE + " ("
			+ "time_stamps INTEGER NOT NULL , " + "url TEXT NOT NULL , "
			+ "_id INTEGER PRIMARY KEY"+ " );";
	/**
	 * The order of these names fixes the cursor indexes read in getWaitTask: 0 is _id, 1 is url, 2
	 * is time_stamps.
	 */
	private static final String[] COLUMNS = {"_id", "url", "time_stamps"};
	private static final int			DB_VERSION	= 1;
	private static final String		DATABASE_NAME	= "com.at.db";
		
	  
    /**
     Create a helper object to create, open, and/or manage a database.
     */
    public ATDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
	    db.execSQL(DATABASE_CREATE);
	}
	
	/**
	 * SQLiteOpenHelper runs onCreate only for a new database file, so with version 1 and this
	 * empty body an edited DATABASE_CREATE does not reach an installed database.
	 */
	@Override	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		
	} 
	
	public boolean insertUrl(String url) {
		boolean ret = false;
		ATTagOperation atObj = new ATTagOperation(url);
		ret = insertUrl(atObj);
		return ret;
	}
	
	public boolean insertUrl(ATTagOperation atObj) {
		// ret becomes true once insert returns without throwing; any exception is swallowed and
		// gives false.
		boolean ret = false;
		try {
			SQLiteDatabase ctldb = getWritableDatabase();
			ctldb.insert(DATABASE_TABLE, null, atObj.getContentValue(0));
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
	
	public boolean deleteUrl(int id) {
		boolean ret = true;
		try {
			SQLiteDatabase ctldb = getWritableDatabase();
			// The id is bound as a string argument; an id with no matching row still returns true.
			ctldb.delete(DATABASE_TABLE, "_id=?", new String[]{Integer.toString(id)});
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	/** 
	 * Returns the waiting tasks, oldest first, as ATTagOperation(url, id, timeStamp).
	 */
	public ArrayList<ATTagOperation> getWaitTask() {
		SQLiteDatabase ctldb = getReadableDatabase();
		Cursor c = null;
		ArrayList<ATTagOperation> result = new ArrayList<ATTagOperation>();
		
		try {
			c = ctldb.query(DATABASE_TABLE, COLUMNS, null, null, null, null, "time_stamps ASC");
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						// Indexes follow COLUMNS: url from column 1, id from column 0, timestamp
						// from column 2. If an exception is thrown mid-loop, the rows already
						// added are still returned.
						result.add(new ATTagOperation(c.getString(1), c.getInt(0), c.getLong(2)));
					} while (c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
		} finally {
			if(c != null)
				c.close();
		}
		
		return result;
	}
}
