/*
 * Maps Subscriber objects to and from the subscriber table through the shared DatabaseMgr.
 * getInstance hands out one object. Writes convert each Subscriber with getContentValueObj and
 * pass it to insertInDB. Reads select rows by channel_id and rebuild them with getSubscriberObj,
 * and deletes go by subscriber_id.
 */
package com.selnero.doctor.sixhundredone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnero.doctor.sixhundredone.datamodels.Subscriber;

import java.util.ArrayList;

public class SubscriberDAO {

    private DatabaseMgr databaseMgr;
    private static SubscriberDAO instance = null;

    //fields name
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final String CHANNEL_ID = "channel_id";
    public static final String NAME = "name";
    public static final String MOBILE = "mobile";
    public static final String IMAGE = "image";
    public static final String ADDED_ON = "added_on";

    public static final String TABLE_NAME = "subscriber";

    public static final String[] field = {SUBSCRIBER_ID, CHANNEL_ID, NAME, MOBILE, IMAGE, ADDED_ON};

    private SubscriberDAO(Context context) {
        databaseMgr = DatabaseMgr.getInstance(context);
    }

    /**
     * Only the first call's context is used to reach the manager; later contexts are ignored.
     */
    public static SubscriberDAO getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriberDAO(context);
        }
        return instance;
    }

    public long addUpdateSubscribers(ArrayList<Subscriber> subscribers) {
        ArrayList<ContentValues> contentValues = null;
        // A null list sends null to insertInDB. A null element adds a null entry, because
        // getContentValueObj returns null for it.
        if (subscribers != null) {
            contentValues = new ArrayList<>();
            for (Subscriber subscriber : subscribers) {
                contentValues.add(getContentValueObj(subscriber));
            }
        }
        return databaseMgr.insertInDB(TABLE_NAME, contentValues);
    }

    public long addUpdateSubscriber(Subscriber subscriber) {
        // Uses the single-row form of insertInDB and returns its result unchanged.
        return databaseMgr.insertInDB(TABLE_NAME, getContentValueObj(subscriber));
    }

    public ArrayList<Subscriber> getSubscribers(Long channel_id) {
        Cursor c = databaseMgr.queryTable(TABLE_NAME,
                field,
                CHANNEL_ID + "='" + channel_id + "'",
                null, null, null, null);
        int rowCount = c.getCount();
        c.moveToFirst();
        ArrayList<Subscriber> res = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            res.add(getSubscriberObj(c));
            c.moveToNext();
        }
        c.close();
        return res;
    }

    public boolean deleteSubscriber(Long id) {
        // The clause is built the same way as in getSubscribers. The result is true only when
        // exactly one row was deleted.
        int flag = databaseMgr.deleteTableRow(TABLE_NAME, SUBSCRIBER_ID + "='" + id + "'", null);
        return flag == 1;
    }


    /**
     * Every column in field is written; channel_id is NOT NULL in the table.
     */
    private ContentValues getContentValueObj(Subscriber subscriber) {
        ContentValues values = null;
        if (subscriber != null) {
            values = new ContentValues();
            values.put(SUBSCRIBER_ID, subscriber.getSubscriber_id());
            values.put(CHANNEL_ID, subscriber.getChannel_id());
            values.put(NAME, subscriber.getName());
            values.put(MOBILE, subscriber.getMobile());
            values.put(IMAGE, subscriber.getImage());
            values.put(ADDED_ON, subscriber.getAdded_on());
        }
        return values;
    }

    /**
     * Fills in every column in field.
     */
    private Subscriber getSubscriberObj(Cursor c) {
        Subscriber subscriber = new Subscriber();
        subscriber.setSubscriber_id(c.getLong(c.getColumnIndex(SUBSCRIBER_ID)));
        subscriber.setChannel_id(c.getLong(c.getColumnIndex(CHANNEL_ID)));
        subscriber.setName(c.getString(c.getColumnIndex(NAME)));
        subscriber.setMobile(c.getString(c.getColumnIndex(MOBILE)));
        subscriber.setImage(c.getString(c.getColumnIndex(IMAGE)));
        subscriber.setAdded_on(c.getString(c.getColumnIndex(ADDED_ON)));
        return subscriber;
    }
}
