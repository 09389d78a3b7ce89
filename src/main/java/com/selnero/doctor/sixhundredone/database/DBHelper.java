package com.selnero.doctor.sixhundredone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database under DatabaseMgr.DB_NAME. None of the tables created here references
 * another, so their creation order carries no constraint.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes existing installs run onUpgrade the next time the database is
	 * opened.
	 */
	public static final int DB_VERSION = 10;
	public Context ctx = null;
	
	public DBHelper(Context context) {		
		super( context, DatabaseMgr.DB_NAME, null, DB_VERSION);		
		ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createChannelTable(db);
		createSubscriberTable(db);
		createOfflineMessageTable(db);
		createNOTIFICATIONTable(db);
		createChatNotificationTable(db);
		createChatTable(db);
		createChatMessageTable(db);
	}

	/**
	 * Every create uses IF NOT EXISTS, so onCreate can run again from onUpgrade without failing on
	 * tables that are already there.
	 */
	private void createChannelTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.ChannelTable.getTableName()+
				"(record_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ON CONFLICT REPLACE"
				+ " , channel_id LONG" 
				+ ", user_id LONG" 
				+ ", channel_name VARCHAR NOT NULL" 
				+ ", channel_image VARCHAR" 
				+ ", channel_desc VARCHAR" 
				+ ", channel_status CHAR" 
				+ ", allow_sms CHAR" 
				+ ", added_on VARCHAR NOT NULL" 
				+ ", modified VARCHAR NOT NULL" 
				+ ", is_mute CHAR" 
				+ ", is_push CHAR" 
				+ ", subscriber_id LONG" 
				+ ", subscriber_str TEXT" 
				+ ", image_path VARCHAR" 
				+ ", topic_name VARCHAR" 
				+ ", is_searchable VARCHAR" 
				+ ", is_publish_mbroadcast VARCHAR" 
				+ ", is_favourite VARCHAR" 
				+ ", unread_count LONG" 
				+ ", pending_status INTEGER" 
				+ ", is_subscribe INTEGER" 
				+ ", subscribers_count LONG" 
				+" );");		 
	}

	private void createSubscriberTable(SQLiteDatabase db) {
		// subscriber_id is declared LONG, not INTEGER, so it is an ordinary key and not an alias
		// for the rowid. SQLite gives LONG columns NUMERIC affinity.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.SubscriberTable.getTableName() +
				"(subscriber_id LONG PRIMARY KEY NOT NULL ON CONFLICT REPLACE"
				+ ", channel_id LONG NOT NULL" 
				+ ", name VARCHAR"  
				+ ", mobile VARCHAR" 
				+ ", image VARCHAR" 
				+ ", added_on VARCHAR" 
				+");");		 
	}

	private void createNOTIFICATIONTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.NOTIFICATIONTable.getTableName() +
				"(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ON CONFLICT REPLACE"
				+ ", channel_id INTEGER NOT NULL" 
				+ ", message VARCHAR"  
				+ ", is_read INTEGER" 
				+ ", count INTEGER" 
				+ ", title VARCHAR" 
				+");");		 
	}

	private void createChatNotificationTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.NotificationChatTable.getTableName() +
				"(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ON CONFLICT REPLACE"
				+ ", message VARCHAR"  
				+ ", is_read INTEGER" 
				+ ", firebase_reference VARCHAR NOT NULL" 
				+ ", count INTEGER" 
				+ ", title VARCHAR" 
				+");");
	}
	private void createChatMessageTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.CHATMESSAGETABLE.getTableName() +
				"(message_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ON CONFLICT REPLACE"
				+ ", message VARCHAR"  
				+ ", chat_reference VARCHAR" 
				+");");
	}
	private void createOfflineMessageTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.OFFLINEMESSAGETABLE.getTableName()+
				" (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ON CONFLICT REPLACE"
				+ ", message_string VARCHAR"  
				+ ", message_status VARCHAR" 
				+ ", unique_msg_id VARCHAR" 
				+ ", firebase_key VARCHAR" 
				+ ", isOpen VARCHAR" 	
				+ ", msg_from_status VARCHAR" 	
				+ ", msgToStatus VARCHAR" 	
				+ ", date_time Long" 	
				+ ", chat_reference VARCHAR" 	
				+");");
	}
	public void createChatTable( SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableType.ChatTable.getTableName()+
				"( notification_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ON CONFLICT REPLACE"
				+ ", channel_id INTEGER NOT NULL" 
				+ ", module_type VARCHAR"  
				+ ", app_id INTEGER" 
				+ ", child_id INTEGER" 
				+ ", service_id INTEGER" 
				+ ", chat_notification_id INTEGER" 
				+ ", module_type_id INTEGER" 
				+ ", module_title VARCHAR" 
				+ ", image VARCHAR"
				+ ", to_username VARCHAR" 
				+ ", is_read INTEGER" 
				+ ", firebase_token VARCHAR" 
				+ ", module_description VARCHAR" 
				+ ", chat_reference VARCHAR" 
				+ ", from_number VARCHAR" 
				+ ", day_type VARCHAR" 
				+ ", flag VARCHAR" 
				+ ", role VARCHAR" 
				+ ", transaction_id VARCHAR" 
				+ ", notification_date VARCHAR" 
				+ ", to_number VARCHAR" 
				+");");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only global_notification is dropped. Other tables that already exist keep their columns,
		// because onCreate skips them, so a column added to a create method reaches only new
		// databases.
		db.execSQL("DROP TABLE IF EXISTS global_notification");
		onCreate(db);
	}
}
