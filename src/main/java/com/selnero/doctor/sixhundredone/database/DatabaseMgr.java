package com.selnero.doctor.sixhundredone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Holds a single process-wide instance that owns the open connections. The DAOs reach the database
 * only through this class.
 */
public class DatabaseMgr{
	public static String DB_NAME = "mbdb2.pk";
	private static DatabaseMgr dbObj = null;
	private String TAG = "Database";
	private Logger logger = null;
	private Context context = null;
	public SQLiteDatabase sqLiteDb = null;
	public SQLiteDatabase  sqLiteDbRO= null;
	private DatabaseMgr (){

	}
	/**
	 * Only the first caller's context is used. Later calls return the cached instance and ignore
	 * their argument.
	 */
	public static DatabaseMgr getInstance (Context context){
		if(dbObj == null){
			dbObj = new DatabaseMgr();
			dbObj.init(context, null);
		}
		return dbObj;
	}
	public boolean init(Context context, Logger logger){
		if(context == null){
			return false;
		}
		if (logger == null){
			this.logger = new Logger(TAG);
		}
		else{
			this.logger = logger;
		}
		this.context = context;
		createDatabase();
		if(Logger.IS_INTERNAL_RELEASE){
			this.logger.debug("init() : initialized successfully ");
		}
		return true;
	}
	private boolean createDatabase() {
		if(Logger.IS_INTERNAL_RELEASE){
			logger.debug("creating db");
		}
		DBHelper dbHelper = new DBHelper(context);
		// getWritableDatabase runs DBHelper.onCreate or onUpgrade before returning, so the tables
		// exist after this line.
		sqLiteDb = dbHelper.getWritableDatabase();
		sqLiteDbRO = dbHelper.getReadableDatabase();
		// SQLite applies a new page size, here 4 × 1024 = 4096 bytes, only to a database with no
		// content yet.
		sqLiteDb.setPageSize(4*1024);
		return true;
	}
	/**
	 * Returns the row id from the last insert, or -1 when the list is null. A null element returns
	 * 0 at once. Because the transaction is marked successful in finally, rows inserted before any
	 * failure are still committed.
	 */
	public long insertInDB(String tableName,ArrayList<ContentValues> contentValues) {
		long retCode = -1;
		if(contentValues != null) {
			try{
				dbObj.sqLiteDb.beginTransaction();
				for(ContentValues contentValue: contentValues){
					if(contentValue == null) return 0;
					try {
						retCode = dbObj.sqLiteDb.insert(tableName, null, contentValue);
					} catch(Exception e) {
						Log.v("insertInDB()", "Exception is : "+e);
					}
				}
			}catch(Exception e) {
				Log.v("insertInDB()", "Exception is : "+e);
			}
			finally{
				dbObj.sqLiteDb.setTransactionSuccessful();
				dbObj.sqLiteDb.endTransaction();
			}
		} 
		return retCode;
	}
	public long insertInDB(String tableName,ContentValues contentValues) {
		long retCode = -1;
		if(contentValues != null) {
			try {
				retCode = dbObj.sqLiteDb.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
			} catch(Exception ex) {
				Log.v("insertInDB()", "Exception is : "+ex);
			}
		} 
		return retCode;
	}
	/**
	 * Returns how many insert calls finished without throwing. A null element ends the loop with
	 * 0, while earlier rows still commit through finally.
	 */
	public int insertIntoDBForGroup(TableType tableType, ContentValues[] contentValues) {
		int result = 0;
		int numberOfRowInsert = 0;
		if(contentValues != null) {
			try{
				dbObj.sqLiteDb.beginTransaction();
				for(ContentValues contentValue: contentValues){
					if(contentValue == null) return result;
					try {
						sqLiteDb.insert(tableType.getTableName(), null, contentValue);
						numberOfRowInsert +=1;
					} catch(Exception e) {
						if(Logger.IS_INTERNAL_RELEASE){
							logger.error("Databse::insertInDB:: exception::  "+e);
						}
					}
				}
			}
			finally{
				dbObj.sqLiteDb.setTransactionSuccessful();
				dbObj.sqLiteDb.endTransaction();
			}
		} 
		result = numberOfRowInsert;
		return result;
	}
	/**
	 * Returns null when the query throws. The caller owns any returned cursor and must close it.
	 */
	public Cursor queryTable(String tableName,String []columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy) {
		Cursor cur = null;
		try {
			cur = dbObj.sqLiteDb.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch(Exception e) {
			logger.fatal("queryTable() : Exception is : "+e);
			if(cur != null && !cur.isClosed()){
				cur.close();	
				cur = null;
			}
		}
		return cur;
	}
	public int updateTable(String tableName,ContentValues contentValue,String whereClause,String[] whereArgs) {
		int rsult = -1;
		try {
			rsult = dbObj.sqLiteDb.update(tableName,contentValue,whereClause,whereArgs);
		} catch(Exception e) {
			logger.fatal("updateTable() : Exception is : "+e);
		}
		return rsult;
	}
	public Cursor rawQuery(String query,String[] selArgs) {
		Cursor cur = null;
		try {
			cur = dbObj.sqLiteDb.rawQuery(query, selArgs);
		} catch(Exception e) {
			e.printStackTrace();
			logger.fatal("rawQuery() : Exception is : "+e);
			if(cur != null && !cur.isClosed()){
				cur.close();
				cur= null;
			}
		}
		return cur;
	}
	public int deleteTableRow(String tableName,String whereClause,String[] whereArgs) {
		int retCode = -1;
		try {
			retCode = dbObj.sqLiteDb.delete(tableName, whereClause, whereArgs);
		} catch(Exception e) {
			if(Logger.IS_INTERNAL_RELEASE){
				logger.error("deleteTableRow() : Exception is : "+e);
			}
		}
		return retCode;
	}
	public void clearDbTable(String tableName) {
		try {
			dbObj.sqLiteDb.execSQL("DELETE FROM "+tableName);
			// Removing the sqlite_sequence entry restarts this table's AUTOINCREMENT ids at 1.
			// tableName is spliced into both statements, so pass only a table name.
			dbObj.sqLiteDb.execSQL("DELETE FROM sqlite_sequence WHERE  name='" + tableName + "'");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
