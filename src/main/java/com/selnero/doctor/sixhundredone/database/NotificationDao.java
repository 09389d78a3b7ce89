package com.selnero.doctor.sixhundredone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnero.doctor.sixhundredone.firebase.Message;

import java.util.ArrayList;

public class NotificationDao {

	/**
	 * This name is used directly in SQL, so it must equal the name the TableType.NOTIFICATIONTable
	 * table is created with.
	 */
	public static final String TABLE_NAME = "notification";
	public static final String NOTIFICATION_ID = "id";
	public static final String CHANNEL_ID = "channel_id";
	public static final String TITLE="title";
	public static final String MESSAGE="message";
	public static final String NOTIFICATION_COUNT="count";
	public static final String IS_READ="is_read";

	public static final String[] field = new String[] {
			NOTIFICATION_ID, CHANNEL_ID, TITLE,MESSAGE,NOTIFICATION_COUNT,IS_READ
	};

	private DatabaseMgr databaseMgr;

	private static NotificationDao instance = null;
	

	private NotificationDao(Context ctx) {
		databaseMgr = DatabaseMgr.getInstance(ctx);


	}

	public static NotificationDao getInstance(Context context) {

		if (instance == null) {
			instance = new NotificationDao(context);

		}
		return instance;

	}

	/**
	 * Counts unread rows for the channel, not the sum of their count column. Returns 0 if the
	 * query fails.
	 */
	public int getUnReadCount(int channelId) {
		int ret = 0;
		try{
			Cursor c = databaseMgr.rawQuery("SELECT * FROM "+TABLE_NAME+" where "
					+CHANNEL_ID+"='"+channelId+"' AND "+IS_READ+" ='0' ", null);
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
	 * Returns the new row id, or -1 for a null message.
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
	 * Channel id 0 skips the update and returns 0. Otherwise returns the number of rows changed,
	 * or -1 when updateTable fails.
	 */
	public int updateReadStatus(int isRead, int channel_id) {
		int flag =0;
		try{
			ContentValues values = new ContentValues();
			values.put(IS_READ, isRead);
			if (channel_id != 0)
				flag = databaseMgr.updateTable(TABLE_NAME, values,
						CHANNEL_ID+"='" + channel_id + "'", null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * True only when exactly one row with this id was deleted.
	 */
	public boolean deleteNotification(Long id) {
		int ret = -1;
		ret = databaseMgr.deleteTableRow(TABLE_NAME, NOTIFICATION_ID + "='" + id + "'", null);
		return ret == 1;

	}

	private ContentValues getContentValueObj(Message notification) {

		ContentValues values = null;
		if (notification != null) {
			values = new ContentValues();
			values.put(CHANNEL_ID, notification.getChannel_id());
			values.put(MESSAGE, notification.getMessage());
			values.put(TITLE, notification.getTitle());
			values.put(NOTIFICATION_COUNT, notification.getCount());
			// New rows always start unread.
			values.put(IS_READ, 0);
		}

		return values;

	}


}
