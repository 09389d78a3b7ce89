/*
 * Keeps push notifications as rows of one table through the shared DatabaseMgr. addNotification
 * writes a ChatModel as a new unread row. Every count method goes through one COUNT(*) helper.
 * Updates and deletes act by notification_id or by chat_reference, and getNotificationList turns
 * rows back into ChatModel objects. One static instance is reused, so every caller shares the same
 * DatabaseMgr.
 */
package com.selnero.doctor.sixhundredone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnero.doctor.sixhundredone.datamodels.ChatModel;

import java.util.ArrayList;

/**
 * The notifications received by push (TableType.ChatTable): stored, counted, read and dismissed.
 */
public class ChatDao {

	/**
	 * TableType.ChatTable also takes its name from this constant, so renaming it changes both.
	 */
	public static final String TABLE_NAME = "global_notification";

	private static ChatDao instance = null;
	private DatabaseMgr databaseMgr;

	private ChatDao(Context ctx) {
		databaseMgr = DatabaseMgr.getInstance(ctx);
	}

	/**
	 * The instance is created on the first call, and that call's Context is the one given to
	 * DatabaseMgr; contexts passed later are ignored.
	 */
	public static ChatDao getInstance(Context context) {
		if (instance == null) {
			instance = new ChatDao(context);
		}
		return instance;
	}

	/**
	 * Copies every ChatModel field except notification_id, is_read and silent into the columns.
	 * is_read is always written as 0, so each new row starts unread whatever the model holds.
	 * Returns whatever DatabaseMgr.insertInDB returns.
	 */
	public long addNotification(ChatModel model) {
		ContentValues values = new ContentValues();
		values.put("channel_id", model.getChannel_id());
		values.put("module_type", model.getModule_type());
		values.put("app_id", model.getApp_id());
		values.put("child_id", model.getChild_id());
		values.put("service_id", model.getService_id());
		values.put("chat_notification_id", model.getChat_notification_id());
		values.put("module_type_id", model.getModule_type_id());
		values.put("module_title", model.getModule_title());
		values.put("image", model.getChat_image());
		values.put("to_username", model.getTo_username());
		values.put("is_read", 0);
		values.put("firebase_token", model.getFirebase_token());
		values.put("module_description", model.getModule_description());
		values.put("chat_reference", model.getChat_reference());
		values.put("from_number", model.getFrom_number());
		values.put("day_type", model.getDay_type());
		values.put("flag", model.getFlag());
		values.put("role", model.getRole());
		values.put("transaction_id", model.getTransaction_id());
		values.put("notification_date", model.getNotification_date());
		values.put("to_number", model.getTo_number());
		return databaseMgr.insertInDB(TABLE_NAME, values);
	}

	/**
	 * Runs SELECT COUNT(*) with the given condition and binds args to its ? marks in order; for
	 * example count("is_read = 0 AND flag = ?", "X") counts unread rows whose flag is X. Returns 0
	 * when no cursor or no row comes back, and closes any cursor it gets.
	 */
	private int count(String where, String... args) {
		int ret = 0;
		Cursor c = databaseMgr.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + where, args);
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getInt(0);
			}
			c.close();
		}
		return ret;
	}

	/** Every unread notification: the badge count. */
	public int getTotalCount() {
		return count("is_read = 0");
	}

	/** Unread notifications other than chat messages, which the drawer counts on their own. */
	public int getAllTotalCount() {
		// IFNULL turns a missing module_type into an empty string, so such rows are still counted;
		// without it, NULL NOT IN (...) yields NULL and the row would drop out.
		return count("is_read = 0 AND IFNULL(module_type, '') NOT IN ('CHAT', 'SUPPORT_CHAT')");
	}

	public int getUnreadModuleTypeCount(String moduleType) {
		return count("is_read = 0 AND module_type = ?", moduleType);
	}

	public int getUnreadflagCount(String flag) {
		return count("is_read = 0 AND flag = ?", flag);
	}

	public int getUnReadCount(String chatReference) {
		return count("is_read = 0 AND chat_reference = ?", chatReference);
	}

	public int getDocumentUnReadCount(int folderId) {
		// The folder id is bound as text, e.g. 12 becomes "12", and only unread DOCUMENT rows can
		// match.
		return count("is_read = 0 AND module_type = 'DOCUMENT' AND module_type_id = ?", String.valueOf(folderId));
	}

	public boolean is_chatref_exist(String chatReference) {
		// Counts the chat's rows whether read or not, so a chat that was only marked read still
		// counts as existing.
		return count("chat_reference = ?", chatReference) > 0;
	}

	/** The chat notification id stored for the chat, 0 when there is none. */
	public int get_chat_notification_id(String chatReference) {
		int ret = 0;
		// Rows are sorted by notification_id descending, so the value comes from the
		// highest-numbered row of that chat.
		Cursor c = databaseMgr.rawQuery("SELECT chat_notification_id FROM " + TABLE_NAME + " WHERE chat_reference = ? ORDER BY notification_id DESC", new String[]{chatReference});
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getInt(0);
			}
			c.close();
		}
		return ret;
	}

	/** Marks one notification read (isRead 1) or unread (0); the last argument is not used. */
	public int updateReadStatus(int isRead, int notificationId, int unused) {
		ContentValues values = new ContentValues();
		values.put("is_read", isRead);
		return databaseMgr.updateTable(TABLE_NAME, values, "notification_id = ?", new String[]{String.valueOf(notificationId)});
	}

	/**
	 * Sets is_read on every row sharing the chat reference at once, which marks a whole
	 * conversation read or unread in one call.
	 */
	public int updateChatReadStatus(int isRead, String chatReference) {
		ContentValues values = new ContentValues();
		values.put("is_read", isRead);
		return databaseMgr.updateTable(TABLE_NAME, values, "chat_reference = ?", new String[]{chatReference});
	}

	public int deleteOther(int notificationId) {
		return databaseMgr.deleteTableRow(TABLE_NAME, "notification_id = ?", new String[]{String.valueOf(notificationId)});
	}

	/**
	 * Removes every row of the chat, read or not, while deleteOther removes by notification_id.
	 */
	public int deleteChat(String chatReference) {
		return databaseMgr.deleteTableRow(TABLE_NAME, "chat_reference = ?", new String[]{chatReference});
	}

	/** The stored notifications of the given module types (all of them when none is given), newest first. */
	public ArrayList<ChatModel> getNotificationList(String... moduleTypes) {
		ArrayList<ChatModel> list = new ArrayList<>();
		StringBuilder where = new StringBuilder();
		// Adds one ? per type: ("CHAT", "DOCUMENT") gives "module_type IN (?, ?", which the ")"
		// added in the query call closes.
		for (int i = 0; i < moduleTypes.length; i++) {
			where.append(i == 0 ? "module_type IN (?" : ", ?");
		}
		// With no types the selection is null, so every row is returned. The types are passed as
		// the bound args in the same order as the ? marks.
		Cursor c = databaseMgr.queryTable(TABLE_NAME, null, moduleTypes.length == 0 ? null : where + ")", moduleTypes, null, null, "notification_id DESC");
		if (c != null) {
			while (c.moveToNext()) {
				ChatModel model = new ChatModel();
				model.setNotification_id(c.getInt(c.getColumnIndex("notification_id")));
				model.setChannel_id(c.getInt(c.getColumnIndex("channel_id")));
				model.setModule_type(c.getString(c.getColumnIndex("module_type")));
				model.setApp_id(c.getInt(c.getColumnIndex("app_id")));
				model.setChild_id(c.getInt(c.getColumnIndex("child_id")));
				model.setService_id(c.getInt(c.getColumnIndex("service_id")));
				model.setChat_notification_id(c.getInt(c.getColumnIndex("chat_notification_id")));
				model.setModule_type_id(c.getInt(c.getColumnIndex("module_type_id")));
				model.setModule_title(c.getString(c.getColumnIndex("module_title")));
				model.setChat_image(c.getString(c.getColumnIndex("image")));
				model.setTo_username(c.getString(c.getColumnIndex("to_username")));
				// is_read is read with getString, so the stored integer arrives as text such as
				// "0".
				model.setIs_read(c.getString(c.getColumnIndex("is_read")));
				model.setFirebase_token(c.getString(c.getColumnIndex("firebase_token")));
				model.setModule_description(c.getString(c.getColumnIndex("module_description")));
				model.setChat_reference(c.getString(c.getColumnIndex("chat_reference")));
				model.setFrom_number(c.getString(c.getColumnIndex("from_number")));
				model.setDay_type(c.getString(c.getColumnIndex("day_type")));
				model.setFlag(c.getString(c.getColumnIndex("flag")));
				model.setRole(c.getString(c.getColumnIndex("role")));
				model.setTransaction_id(c.getString(c.getColumnIndex("transaction_id")));
				model.setNotification_date(c.getString(c.getColumnIndex("notification_date")));
				model.setTo_number(c.getString(c.getColumnIndex("to_number")));
				list.add(model);
			}
			c.close();
		}
		return list;
	}
}
