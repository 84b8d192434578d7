/*
 * Stores search keywords in a single SQLite table inside the app database, created once through
 * the SQLiteOpenHelper lifecycle. Callers get the shared helper from getInstance and pass a table
 * name to each method. Each query, insert or delete opens the database, keeps it in the shared
 * database field and closes it before returning, so no connection stays open between calls.
 * Records come back newest first as maps with one "record" key.
 */
package com.dorvenia.app.mei.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvenia.app.mei.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "yiqimei.db";
    
    /**
     * Rows are (_id INTEGER PRIMARY KEY, record TEXT), and SQLite assigns _id on insert.
     */
    public static final String SEARCH_TABLE = "shop_search";
    
    /**
     * Created on the first getInstance call and then reused with the first Context given.
     */
    private static SearchHistoryHelper instance = null;
    
    private SQLiteDatabase database;

 public static SearchHistoryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryHelper(context);
        }

        return instance;
    }
 
 
    public SearchHistoryHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    private SearchHistoryHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    
    private void createTable() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("CREATE TABLE ");
        sBuilder.append(SEARCH_TABLE);
        sBuilder.append("(_id INTEGER PRIMARY KEY,record TEXT);");
        
        database.execSQL(sBuilder.toString());
        
    }

	/**
	 * Builds one map per row in descending _id order, so the latest insert comes first. Errors
	 * while reading are logged, and the rows read so far are returned.
	 */
	public List<Map<String, Object>> queryRecords(String tableName) {
		database = this.getReadableDatabase();

		String sql = "SELECT * FROM " + tableName + " order by _id desc";
		Cursor cursor = database.rawQuery(sql, null);

		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> record = new HashMap<String, Object>();
				// Column 1 is record, following the column order in the CREATE statement, where
				// _id is column 0.
				record.put("record", cursor.getString(1));
				records.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}

		LogUtil.info("wplog", "selectSearchRecord records:" + records.size());
		
		return records;
	}

    public void clearTable(String tableName){
    	database = this.getWritableDatabase();
    	database.delete(tableName, null, null);
    	database.close();
    }
    
    /**
     * No duplicate check is done here; hasRecord answers that question separately.
     */
    public void insertRecord(String tableName, String record) {
		database = this.getWritableDatabase();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("record", record);

		database.insert(tableName, null, contentValues);
		database.close();
	}
    
    public boolean hasRecord(String tableName, String record) {
    	database = this.getReadableDatabase();

		// The keyword is bound as a parameter and matched exactly, including case and spaces.
		String sql = "SELECT * FROM " + tableName + " where record=? order by _id desc";
		Cursor cursor = database.rawQuery(sql, new String[] { record });
		boolean isExists = false;
		
		if(cursor.getCount() > 0) {
			isExists = true;
		}
		cursor.close();
		database.close();
		
		return isExists;
	}

	/**
	 * Runs only when the database file does not exist yet, and creates the search table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("CREATE TABLE ");
        sBuilder.append(SEARCH_TABLE);
        sBuilder.append("(_id INTEGER PRIMARY KEY,record TEXT);");
        
        db.execSQL(sBuilder.toString());
	}

	/**
	 * Nothing to migrate while DATABASE_VERSION is 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
