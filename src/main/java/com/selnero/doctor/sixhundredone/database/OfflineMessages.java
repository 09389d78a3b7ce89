/*
 * Stores chat messages in the offline_messages table through a shared DatabaseMgr and reads them
 * back as OfflineMessageModel objects. getInstance builds one shared object and keeps the first
 * caller's Context for later DBHelper use. Writes go through getContentValueObj and reads through
 * getObj, which map the model to and from the columns named by the constants. Updates find rows by
 * unique_msg_id or firebase_key, while reads select by chat_reference, status or substring.
 * Several readers rerun DBHelper.onCreate on the manager's database when isTableExists reports
 * false or the query throws, and they return null after an exception.
 */
package com.selnero.doctor.sixhundredone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnero.doctor.sixhundredone.datamodels.OfflineMessageModel;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

public class OfflineMessages {

    private DatabaseMgr databaseMgr;
    private static OfflineMessages instance = null;
    /**
     * Set only on the first getInstance call, so contexts passed by later callers are ignored.
     * Every DBHelper recovery block below builds its helper from this value.
     */
    static Context contexts;

    //fields name
    public static final String ID = "id";
    public static final String CHAT_REFERENCE = "chat_reference";
    public static final String DATE_TIME = "date_time";
    public static final String MESSAGE_STRING = "message_string";
    public static final String MESSAGE_STATUS = "message_status";
    public static final String UNIQUE_MSG_ID = "unique_msg_id";
    public static final String MSG_FROM_STATUS = "msg_from_status";
    public static final String MSG_TO_STATUS = "msgToStatus";
    public static final String FIREBASE_KEY = "firebase_key";
    public static final String ISOPEN = "isOpen";

    public static final String TABLE_NAME = "offline_messages";

    /**
     * Projection passed to queryTable. getObj reads each of these columns by name, so a column
     * read in getObj must also be listed here for the queryTable readers to work.
     */
    public static final String[] field = {ID, CHAT_REFERENCE, MESSAGE_STRING, DATE_TIME, MESSAGE_STATUS, UNIQUE_MSG_ID,
            MSG_FROM_STATUS, MSG_TO_STATUS, FIREBASE_KEY, ISOPEN};


    private OfflineMessages(Context context) {
        databaseMgr = DatabaseMgr.getInstance(context);
    }

    /**
     * The first call's context builds the manager and is stored in contexts. Later calls return
     * the same object whatever context they pass.
     */
    public static OfflineMessages getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineMessages(context);
            contexts=context;
        }
        return instance;
    }

    /**
     * Returns the insertInDB result. It returns 0 when message is null or the insert throws. After a
     * throw, the table is recreated if it is missing; the stored offline messages are kept.
     */
    public long addMessage(OfflineMessageModel message) {
        long flag = 0;
        if (message != null) {
            try {
                // The list form of insertInDB is used here with a single entry.
                ArrayList<ContentValues> contentValues = new ArrayList<>();
                contentValues.add(getContentValueObj(message));
                flag = databaseMgr.insertInDB(TABLE_NAME, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
                // Recovery order: open the helper, then recreate the table on the manager's
                // database with onCreate (IF NOT EXISTS, so stored rows stay). The same sequence
                // is repeated in the read methods below.
                DBHelper dbhelper= new DBHelper(contexts);
                dbhelper.getWritableDatabase();
                dbhelper.getReadableDatabase();
                dbhelper.onCreate(databaseMgr.sqLiteDb);
                flag=0;
            }
        }
        return flag;
    }

    /**
     * Writes msg_status into the message_status column of rows whose unique_msg_id matches.
     * Returns updateTable's result, or 0 if it throws.
     */
    public int updateChatSendStatus(String msg_status, String unique_id) {
        int flag=0;
        try {
            ContentValues values = new ContentValues();
            values.put(MESSAGE_STATUS, msg_status);
            // String.valueOf turns a null unique_id into the text "null". The update is not
            // skipped; it targets only rows that store that text.
            flag = databaseMgr.updateTable(TABLE_NAME, values, UNIQUE_MSG_ID + "=?", new String[]{String.valueOf(unique_id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public int updatemsgfromStatus(String msg_status, String uniqueid) {
        int flag=0;
        try {
            ContentValues values = new ContentValues();
            values.put(MSG_FROM_STATUS,msg_status);
            // A null id skips the update and returns 0, unlike updateChatSendStatus.
            if(uniqueid != null)
                flag = databaseMgr.updateTable(TABLE_NAME, values, UNIQUE_MSG_ID + "=?", new String[]{uniqueid});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Writes msg_status into the msgToStatus column. A null id is matched as the text "null"
     * rather than skipped.
     */
    public int updatemsgtoStatus(String msg_status, String uniqueid) {
        int flag=0;
        try {
            ContentValues values = new ContentValues();
            values.put(MSG_TO_STATUS,msg_status);
            flag = databaseMgr.updateTable(TABLE_NAME, values, UNIQUE_MSG_ID + "=?", new String[]{String.valueOf(uniqueid)});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Writes the same message_status column as updateChatSendStatus, but a null id returns 0
     * without a query.
     */
    public int updatemsgStatus(String msg_status, String uniqueid) {
        int flag=0;
        try {
            ContentValues values = new ContentValues();
            values.put(MESSAGE_STATUS,msg_status);
            if(uniqueid != null)
                flag = databaseMgr.updateTable(TABLE_NAME, values, UNIQUE_MSG_ID + "=?", new String[]{uniqueid});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Sets firebase_key for rows found by unique_msg_id. The key set here is what
     * updatereadstatus, isMessageExist and deleteThroughUniqueidMessage later match on.
     */
    public int updatemsgKEY(String firebase_key, String uniqueid) {
        int flag=0;
        try {
            ContentValues values = new ContentValues();
            values.put(FIREBASE_KEY,firebase_key);
            flag = databaseMgr.updateTable(TABLE_NAME, values, UNIQUE_MSG_ID + "=?", new String[]{String.valueOf(uniqueid)});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Replaces date_time for rows found by unique_msg_id, which changes where the row falls in
     * get_row_with_limit's date_time ordering.
     */
    public int updatedatetime(String datetime, String uniqueid)
    {
        int flag =0;
        try {
            ContentValues values = new ContentValues();
            values.put(DATE_TIME,datetime);
            flag = databaseMgr.updateTable(TABLE_NAME, values, UNIQUE_MSG_ID + "=?", new String[]{String.valueOf(uniqueid)});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Rows are found by exact firebase_key, not by unique_msg_id, and the new value goes into
     * isOpen. A null key returns 0 without a query.
     */
    public int updatereadstatus(String status, String key)
    {
        int flag =0;
        try {
            ContentValues values = new ContentValues();
            values.put(ISOPEN,status);
            if( key!=null)
                flag = databaseMgr.updateTable(TABLE_NAME, values, FIREBASE_KEY + "=?", new String[]{key});
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Returns true only when the table has at least one row. An empty table reports false, which
     * makes the read methods recreate it if it is missing.
     */
    public boolean isTableExists() {
        boolean isExist = false;
        // DISTINCT id serves only as a row count, and any row makes the result true.
        String SQLQUERY="select DISTINCT id from " + TABLE_NAME;
        Cursor cursor = databaseMgr.rawQuery(SQLQUERY, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isExist = true;
                cursor.close();
            }
            cursor.close();
        }
        return isExist;
    }


    /**
     * With a chat_ref, rows of that chat whose message_status contains status are returned.
     * Otherwise every row whose message_status is LOCAL is returned, and both arguments are
     * ignored. Returns null after any exception.
     */
    public ArrayList<OfflineMessageModel> get_undelievered_message_list(String chat_ref, String status) {

        // This check and its recovery run outside the try, so an exception from either reaches the
        // caller instead of producing null.
        if (!isTableExists())
        {
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
        }

        ArrayList<OfflineMessageModel> res = new ArrayList<OfflineMessageModel>();
        try {
            int i;
            int rowCount;

            Cursor c ;
            // The status pattern is wrapped in "%", so "" becomes "%%", which matches any non-null
            // value.
            if (Util.isNotEmptyString(chat_ref))
                 c = databaseMgr.queryTable(TABLE_NAME, field, CHAT_REFERENCE + " = ? AND " + MESSAGE_STATUS + " LIKE ?", new String[]{chat_ref, "%" + status + "%"}, null, null, "");
            else
                c = databaseMgr.queryTable(TABLE_NAME, field,  MESSAGE_STATUS + " = '" + "LOCAL"+ "'", null, null, null, "");

            rowCount = c.getCount();
            c.moveToFirst();
            // The loop runs rowCount times after moveToFirst and reads each row with getObj. An
            // empty cursor gives an empty list, not null.
            for (i = 0; i < rowCount; i++) {
                res.add(getObj(c));
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
            res = null;
        }
        return res;
    }

    /**
     * Returns null when no row matches, and null after any exception.
     */
    public OfflineMessageModel get_message_list_uniqueid(String uniqueid) {

        if (!isTableExists())
        {
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
        }

        Cursor c=null;
        OfflineMessageModel res = new OfflineMessageModel();
        try {
            if (Util.isNotEmptyString(uniqueid))
                c = databaseMgr.queryTable(TABLE_NAME, field, MESSAGE_STRING + " LIKE ?", new String[]{"%" + uniqueid + "%"}, null, null, "");
            // A null or empty id leaves c null and returns null. No matching row also returns
            // null, so callers cannot tell these cases from an exception.
            if (c == null || !c.moveToFirst()) { if (c != null) c.close(); return null; }
            c.moveToFirst();
            // only the first matching row is read
            res = getObj(c);
            c.moveToNext();
            c.close();
        } catch (Exception e) {
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
            res = null;
        }
        return res;
    }

    public ArrayList<OfflineMessageModel> get_offline_message_list(String chat_ref) {

        if (!isTableExists())
        {
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
        }

        ArrayList<OfflineMessageModel> res = new ArrayList<OfflineMessageModel>();
        try {
            int i;
            int rowCount;

            // No order is requested, so rows arrive in whatever order the query yields. A null
            // chat_ref is matched as the text "null".
            Cursor c = databaseMgr.queryTable(TABLE_NAME, field, CHAT_REFERENCE + " = ?", new String[]{String.valueOf(chat_ref)}, null, null, "");
            rowCount = c.getCount();
            c.moveToFirst();
            for (i = 0; i < rowCount; i++) {
                res.add(getObj(c));
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
            res = null;
        }
        return res;
    }

    /**
     * Paging, newest date_time first: the offset is itemIndex * itemLimit. For example, itemIndex
     * 2 and itemLimit 20 give "limit 40, 20", which is rows 41 to 60. On any exception null is
     * returned, and the table is recreated if it is missing.
     */
    public ArrayList<OfflineMessageModel> get_row_with_limit(String chat_ref, int itemIndex, int itemLimit) {

        ArrayList<OfflineMessageModel> res = new ArrayList<>();
        Cursor c=null;
        String sql = "";

        int i;
        int rowCount;
        try
        {
            // Unlike the other list readers, this method runs no isTableExists check first, and
            // recovery happens only in the catch. The offset is int arithmetic done before the SQL
            // is built.
            sql = "SElECT * from " + TABLE_NAME+ " where " + CHAT_REFERENCE  +" =? order by date_time desc limit " + itemIndex * itemLimit + ", " + itemLimit ;

            c = databaseMgr.rawQuery(sql, new String[]{String.valueOf(chat_ref)});

            rowCount = c.getCount();
            c.moveToFirst();
            for(i = 0; i < rowCount; i ++)
            {
                res.add(getObj(c));
                c.moveToNext();
            }
            c.close();
        }catch (Exception e)
        {
            e.printStackTrace();
            DBHelper dbhelper= new DBHelper(contexts);
            dbhelper.getWritableDatabase();
            dbhelper.getReadableDatabase();
            dbhelper.onCreate(databaseMgr.sqLiteDb);
            // The cursor is closed here because an exception after the query skips the close
            // inside the try.
            if (c != null)
                c.close();
            res=null;
        }

        return res;
    }

    /**
     * Uses the same paging as get_row_with_limit, but orders by id instead of date_time. It has no
     * try/catch, so an exception reaches the caller and no table recreation runs.
     */
    public ArrayList<OfflineMessageModel> getlastchat(String chat_ref, int itemIndex, int itemLimit) {

        Cursor c=null;
        String sql = "SElECT * from " + TABLE_NAME+ " where " + CHAT_REFERENCE  +" =? order by id desc limit " + itemIndex * itemLimit + ", " + itemLimit;

        c = databaseMgr.rawQuery(sql, new String[]{String.valueOf(chat_ref)});

        int rowCount = c.getCount();
        c.moveToFirst();
        ArrayList<OfflineMessageModel> res = new ArrayList<OfflineMessageModel>();
        for (int i = 0; i < rowCount; i++) {
            res.add(getObj(c));
            c.moveToNext();
        }
        c.close();
        return res;
    }

    public boolean isMessageExistUniqueid(String chat_ref, String uniqueid) {

        boolean isExist = false;
        // Matches unique_msg_id exactly across all chats. The result is true when at least one row
        // has that id.
        Cursor cursor = databaseMgr.rawQuery("select unique_msg_id from offline_messages where unique_msg_id=?", new String[]{String.valueOf(uniqueid)});
        if(cursor!=null) {
            if (cursor.getCount() > 0) {
                isExist = true;
                cursor.close();
            }
            cursor.close();
        }
        return isExist;
    }

    public boolean isMessageExist(String chat_ref, String firebase_key) {
        boolean isExist = false;

        // Each value is wrapped in "%", so both tests are substring tests. chat_ref "12" also
        // matches a stored "123", and a null argument becomes "%null%".
        Cursor cursor = databaseMgr.queryTable(TABLE_NAME, field, CHAT_REFERENCE + " LIKE ? AND " + FIREBASE_KEY + " LIKE ?", new String[]{"%" + chat_ref + "%", "%" + firebase_key + "%"}, null, null, "");

        if(cursor!=null) {
            if (cursor.getCount() > 0) {
                isExist = true;
                cursor.close();
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Deletes every row whose chat_reference is id. Returns true only when deleteTableRow
     * reports exactly 1, so deleting several rows yields false.
     */
    public boolean deleteMessage(String id) {

        int flag = databaseMgr.deleteTableRow(TABLE_NAME, CHAT_REFERENCE + " = ?", new String[]{String.valueOf(id)});
        return flag == 1;
    }
    public boolean deleteThroughUniqueidMessage(String id) {

        // Rows are chosen when their firebase_key contains id, so "ab" also deletes a row keyed
        // "xaby". The result is true only when exactly one row was removed.
        int flag = databaseMgr.deleteTableRow(TABLE_NAME, FIREBASE_KEY + " LIKE ?", new String[]{"%" + id + "%"});
        return flag == 1;
    }
    private ContentValues getContentValueObj(OfflineMessageModel model) {
        // The id column is not put, so its value is left to the database. A null model gives null.
        ContentValues values = null;
        if (model != null) {
            values = new ContentValues();
            values.put(CHAT_REFERENCE, model.getChat_reference());
            values.put(MESSAGE_STRING, model.getMessage_string());
            values.put(DATE_TIME, model.getDate_time());
            values.put(MESSAGE_STATUS, model.getMessage_status());
            values.put(UNIQUE_MSG_ID,model.getUnique_msg_id());
            values.put(MSG_TO_STATUS,model.getMsgToStatus());
            values.put(MSG_FROM_STATUS,model.getMsg_from_status());
            values.put(FIREBASE_KEY,model.getFirebase_key());
            values.put(ISOPEN,model.getIsOpen());
        }
        return values;
    }

    private OfflineMessageModel getObj(Cursor c) {

        OfflineMessageModel model = new OfflineMessageModel();
        // Columns are looked up by name, so this works both for the field projection and for the
        // SELECT * queries.
        model.setId(c.getInt(c.getColumnIndex(ID)));
        model.setChat_reference(c.getString(c.getColumnIndex(CHAT_REFERENCE)));
        // date_time is read as a long, and get_row_with_limit sorts on this column.
        model.setDate_time(c.getLong(c.getColumnIndex(DATE_TIME)));
        model.setMessage_string(c.getString(c.getColumnIndex(MESSAGE_STRING)));
        model.setMessage_status(c.getString(c.getColumnIndex(MESSAGE_STATUS)));
        model.setUnique_msg_id(c.getString(c.getColumnIndex(UNIQUE_MSG_ID)));
        model.setMsg_from_status(c.getString(c.getColumnIndex(MSG_FROM_STATUS)));
        model.setMsgToStatus(c.getString(c.getColumnIndex(MSG_TO_STATUS)));
        model.setFirebase_key(c.getString((c.getColumnIndex(FIREBASE_KEY))));
        model.setIsOpen(c.getString((c.getColumnIndex(ISOPEN))));
        return model;
    }
}
