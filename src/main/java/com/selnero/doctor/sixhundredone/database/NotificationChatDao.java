package com.selnero.doctor.sixhundredone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnero.doctor.sixhundredone.firebase.Message;

import java.util.ArrayList;

public class NotificationChatDao {

	/**
	 * This name is used directly in SQL, so it must equal the name the
	 * TableType.NotificationChatTable table is created with.
	 */
	public static final String TABLE_NAME = "notificationchat";
	public static final String ID = "id";
	public static final String TITLE="title";
	public static final String MESSAGE="message";
	public static final String NOTIFICATION_COUNT="count";
	public static final String IS_READ="is_read";
	public static final String firebase_reference="firebase_reference";

	public static final String[] field = new String[] { ID,TITLE,MESSAGE,NOTIFICATION_COUNT,IS_READ,firebase_reference };

	private DatabaseMgr databaseMgr;

	private static NotificationChatDao instance = null;
	

	private NotificationChatDao(Context ctx) {
		databaseMgr = DatabaseMgr.getInstance(ctx);


	}

	public static NotificationChatDao getInstance(Context context) {

		if (instance == null) {
			instance = new NotificationChatDao(context);

		}
		return instance;

	}

	/**
	 * Counts rows, not the sum of the count column. The '0' literal matches the INTEGER is_read
	 * column through affinity. If rawQuery returns null, the exception is caught and 0 is
	 * returned.
	 */
	public int getUnReadCount(String Id) {
		int ret = 0;
		try{
			Cursor c = databaseMgr.rawQuery("SELECT * FROM "+TABLE_NAME+" where "
					+firebase_reference+"=? AND "+IS_READ+" ='0' ", new String[] { Id });
			ret=  c.getCount();
			c.close();
		}
		catch(Exception e){

			e.printStackTrace();
		}
		return ret;
	}
	public int getTotalCount() {
		int ret = 0;
		try{
			Cursor c = databaseMgr.rawQuery("SELECT * FROM "+TABLE_NAME+" where "+IS_READ+" ='0' "
					, null);
			ret=  c.getCount();
			c.close();
		}
		catch(Exception e){

			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Returns the new row id. A null message sends a null list to insertInDB, which gives -1.
	 */
	public long addNotification(Message notification) {
		ArrayList<ContentValues> contentValues = null;
		if (notification != null) {
			contentValues = new ArrayList<ContentValues>();
			contentValues.add(getContentValueObj(notification));
		}

		return databaseMgr.insertInDB(TABLE_NAME, contentValues);
	}

	/**
	 * Marks every row sharing this firebase_reference. A null id returns 0 without touching the
	 * database, and -1 means updateTable failed.
	 */
	public int updateReadStatus(int isRead, String id) {
		int flag =0;
		try{
			ContentValues values = new ContentValues();
			values.put(IS_READ, isRead);
			if (id != null)
				flag = databaseMgr.updateTable(TABLE_NAME, values,
						firebase_reference+"=?", new String[] { id });
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * True only when exactly one row was removed. A null id becomes the text 'null' and matches
	 * nothing.
	 */
	public boolean deleteNotification(Long id) {
		int ret = -1;
		ret = databaseMgr.deleteTableRow(TABLE_NAME, ID + "='" + id + "'", null);
		return ret == 1;

	}

	private ContentValues getContentValueObj(Message notification) {

		ContentValues values = null;
		if (notification != null) {
			values = new ContentValues();
			values.put(MESSAGE, notification.getMessage());
			values.put(TITLE, notification.getTitle());
			values.put(NOTIFICATION_COUNT, notification.getCount());
			// New rows always start unread.
			values.put(IS_READ, 0);
			values.put(firebase_reference,notification.getFirebase_reference());
		}

		return values;

	}


}
