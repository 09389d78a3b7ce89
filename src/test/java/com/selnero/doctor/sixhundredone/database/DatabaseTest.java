/*
 * Exercises the local SQLite layer directly. It covers DatabaseMgr's generic insert, update,
 * query, delete and clear calls on each TableType table and their failure returns. It covers the
 * unread counts and read marks of NotificationDao and NotificationChatDao. It covers
 * OfflineMessages' per-field updates, lookups and paging within one chat_reference, and
 * SubscriberDAO's storage per channel. The first test asserts that every table starts empty.
 */
package com.selnero.doctor.sixhundredone.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.datamodels.OfflineMessageModel;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.firebase.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a chat-message row without message_id, so each insert adds a new row.
     */
    private static ContentValues row(String message, String chatReference) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        values.put("chat_reference", chatReference);
        return values;
    }

    @Test
    public void managerOpensTheTablesAndRunsTheGenericCalls() {
        DatabaseMgr db = DatabaseMgr.getInstance(app);
        for (TableType table : TableType.values()) {
            // Every TableType's table exists and can be queried.
            Cursor c = db.rawQuery("SELECT * FROM " + table.getTableName(), null);
            assertEquals(0, c.getCount());
            c.close();
        }
        String table = TableType.CHATMESSAGETABLE.getTableName();
        // A list insert returns the number of rows inserted.
        assertEquals(2, db.insertInDB(table, new ArrayList<>(Arrays.asList(row("hi", "a"), row("bye", "a")))));
        ContentValues replace = row("hello", "a");
        // The first inserted row already has message_id 1, yet the insert still returns 1. Two
        // rows with chat_reference "a" are updated below, so the row was replaced, not added.
        replace.put("message_id", 1);
        assertEquals(1, db.insertInDB(table, replace));
        // The group insert takes the TableType and an array and returns the rows added.
        assertEquals(1, db.insertIntoDBForGroup(TableType.CHATMESSAGETABLE, new ContentValues[]{row("x", "b")}));
        ContentValues read = new ContentValues();
        read.put("message", "read");
        // The update returns the number of changed rows: the two rows with chat_reference "a".
        assertEquals(2, db.updateTable(table, read, "chat_reference = ?", new String[]{"a"}));
        Cursor c = db.queryTable(table, null, "message = ?", new String[]{"read"}, null, null, null);
        assertEquals(2, c.getCount());
        c.close();
        assertEquals(1, db.deleteTableRow(table, "chat_reference = ?", new String[]{"b"}));
        // After the table is cleared, a new insert still succeeds and returns 1.
        db.clearDbTable(table);
        assertEquals(1, db.insertInDB(table, row("again", "c")));

        // failures come back as the documented values
        assertEquals(-1, db.insertInDB(table, (ArrayList<ContentValues>) null));
        // A list holding one null entry inserts nothing and returns 0.
        assertEquals(0, db.insertInDB(table, new ArrayList<>(Arrays.asList((ContentValues) null))));
        // An unknown table gives null from the query calls and -1 from the update.
        assertNull(db.queryTable("no_table", null, null, null, null, null, null));
        assertNull(db.rawQuery("SELECT * FROM no_table", null));
        assertEquals(-1, db.updateTable("no_table", read, null, null));
    }

    @Test
    public void channelAndChatNotificationsAreCountedMarkedAndDeleted() {
        NotificationDao channel = NotificationDao.getInstance(app);
        Message post = new Message();
        post.setChannel_id(4);
        post.setTitle("New post");
        // addNotification returns the new row id, which is kept for the delete below.
        long first = channel.addNotification(post);
        channel.addNotification(post);
        post.setChannel_id(5);
        channel.addNotification(post);
        // The unread count is per channel: 2 for channel 4 out of 3 in total.
        assertEquals(2, channel.getUnReadCount(4));
        assertEquals(3, channel.getTotalCount());
        // Channel 0 matches nothing. After channel 4 is marked read the total drops from 3 to 1,
        // so getTotalCount counts unread rows only.
        assertEquals(0, channel.updateReadStatus(1, 0));
        assertEquals(2, channel.updateReadStatus(1, 4));
        assertEquals(1, channel.getTotalCount());
        assertTrue(channel.deleteNotification(first));
        // A second delete of the same id returns false, because the row is gone.
        assertFalse(channel.deleteNotification(first));
        // A null message is refused with -1.
        assertEquals(-1, channel.addNotification(null));

        NotificationChatDao chat = NotificationChatDao.getInstance(app);
        Message line = new Message();
        line.setFirebase_reference("chat_1");
        long id = chat.addNotification(line);
        chat.addNotification(line);
        assertEquals(2, chat.getUnReadCount("chat_1"));
        // A null reference marks nothing. Marking chat_1 as read leaves a total of 0.
        assertEquals(0, chat.updateReadStatus(1, null));
        assertEquals(2, chat.updateReadStatus(1, "chat_1"));
        assertEquals(0, chat.getTotalCount());
        assertTrue(chat.deleteNotification(id));
        // firebase_reference is NOT NULL: a message without one is not stored
        assertEquals(-1, chat.addNotification(new Message()));
    }

    /**
     * Every message belongs to chat_9 with status LOCAL. Its message_string holds the text and the
     * unique id.
     */
    private static OfflineMessageModel message(String text, String uniqueId, String key, long time) {
        OfflineMessageModel model = new OfflineMessageModel();
        model.setChat_reference("chat_9");
        model.setMessage_string("{\"message\":\"" + text + "\",\"unique_msg_id\":\"" + uniqueId + "\"}");
        model.setUnique_msg_id(uniqueId);
        model.setFirebase_key(key);
        model.setMessage_status("LOCAL");
        model.setDate_time(time);
        return model;
    }

    @Test
    public void offlineMessagesAreStoredUpdatedPagedAndDeleted() {
        OfflineMessages store = OfflineMessages.getInstance(app);
        store.addMessage(message("first", "u1", "k1", 100));
        store.addMessage(message("second", "u2", "k2", 200));
        store.addMessage(message("third", "u3", "k3", 300));
        // Each update matches by unique id and changes the single row for u1.
        assertEquals(1, store.updatemsgStatus("SERVER", "u1"));
        assertEquals(1, store.updatemsgtoStatus("YES", "u1"));
        assertEquals(1, store.updatemsgfromStatus("TRUE", "u1"));
        assertEquals(1, store.updatemsgKEY("k9", "u1"));
        assertEquals(1, store.updatedatetime("400", "u1"));
        // The read status is matched by firebase key, so it uses k9, which the key update just set
        // on u1.
        assertEquals(1, store.updatereadstatus("YES", "k9"));
        // A null key matches nothing.
        assertEquals(0, store.updatereadstatus("YES", null));

        OfflineMessageModel u1 = store.get_message_list_uniqueid("u1");
        assertEquals("SERVER", u1.getMessage_status());
        assertEquals("YES", u1.getMsgToStatus());
        assertEquals("TRUE", u1.getMsg_from_status());
        // The date_time written as the string "400" is read back as the number 400.
        assertEquals(400, u1.getDate_time());
        assertEquals("YES", u1.getIsOpen());
        // a chat's messages: all, the LOCAL ones, newest first by time and by id
        assertEquals(3, store.get_offline_message_list("chat_9").size());
        // u1 is now SERVER, so two messages stay LOCAL. Empty chat and status arguments give the
        // same two.
        assertEquals(2, store.get_undelievered_message_list("", "").size());
        assertEquals(2, store.get_undelievered_message_list("chat_9", "LOCAL").size());
        // u1's time is now 400, the newest, so it comes first at offset 0. Offset 1 with limit 1
        // gives u3, whose time is 300.
        assertEquals("u1", store.get_row_with_limit("chat_9", 0, 2).get(0).getUnique_msg_id());
        assertEquals("u3", store.get_row_with_limit("chat_9", 1, 1).get(0).getUnique_msg_id());
        // getlastchat gives u3 where get_row_with_limit gives u1, so the two calls do not order
        // rows the same way.
        assertEquals("u3", store.getlastchat("chat_9", 0, 1).get(0).getUnique_msg_id());
        assertTrue(store.isMessageExistUniqueid("chat_9", "u2"));
        assertTrue(store.isMessageExist("chat_9", "k2"));
        // isMessageExist matches the chat as well as the key.
        assertFalse(store.isMessageExist("chat_8", "k2"));

        // a lookup that finds nothing keeps the stored messages
        assertNull(store.get_message_list_uniqueid("u7"));
        assertEquals(3, store.get_offline_message_list("chat_9").size());
        // The send status is set by unique id.
        assertEquals(1, store.updateChatSendStatus("SENT", "u3"));
        // the send status goes to the status, the message keeps its text
        OfflineMessageModel u3 = store.getlastchat("chat_9", 0, 1).get(0);
        assertEquals("SENT", u3.getMessage_status());
        assertTrue(u3.getMessage_string().contains("third"));
        // Called with the firebase key k3; it returns true.
        assertTrue(store.deleteThroughUniqueidMessage("k3"));
        assertFalse(store.deleteMessage("chat_9"));
        assertEquals(0, store.get_offline_message_list("chat_9").size());
    }

    @Test
    public void aChatsMessagesAreNotThoseOfAChatWhoseReferenceContainsIt() {
        OfflineMessages store = OfflineMessages.getInstance(app);
        // This message's chat_reference, chat_91, begins with chat_9.
        OfflineMessageModel other = message("other", "u2", "k2", 200);
        other.setChat_reference("chat_91");
        store.addMessage(message("mine", "u1", "k1", 100));
        store.addMessage(other);
        // Only the chat_9 message is listed, and deleting chat_9 leaves the chat_91 row in place.
        assertEquals(1, store.get_offline_message_list("chat_9").size());
        assertTrue(store.deleteMessage("chat_9"));
        assertEquals("u2", store.get_offline_message_list("chat_91").get(0).getUnique_msg_id());
    }

    @Test
    public void subscribersAreStoredPerChannel() {
        SubscriberDAO dao = SubscriberDAO.getInstance(app);
        ArrayList<Subscriber> list = new ArrayList<>();
        // Subscribers 1 and 2 go to channel 7 and subscriber 3 goes to channel 8.
        for (long id = 1; id <= 3; id++) {
            Subscriber subscriber = new Subscriber();
            subscriber.setSubscriber_id(id);
            subscriber.setChannel_id(id == 3 ? 8 : 7);
            subscriber.setMobile("900000000" + id);
            list.add(subscriber);
        }
        // The batch insert returns the number of rows stored.
        assertEquals(3, dao.addUpdateSubscribers(list));
        list.get(0).setMobile("9111111111");
        dao.addUpdateSubscriber(list.get(0));
        ArrayList<Subscriber> channel7 = dao.getSubscribers(7L);
        // Re-adding subscriber 1 with a new mobile still leaves two rows for channel 7, so the
        // same subscriber id is not added twice.
        assertEquals(2, channel7.size());
        // the replaced row is stored anew, after the others
        assertEquals("9111111111", channel7.get(1).getMobile());
        // Deleting subscriber 2 removes it from channel 7 only; channel 8 keeps its single row.
        assertTrue(dao.deleteSubscriber(2L));
        assertEquals(1, dao.getSubscribers(7L).size());
        assertEquals(1, dao.getSubscribers(8L).size());
    }

    @Test
    public void aSubscriberIsReadBackWholeAndDeletedByItsId() {
        SubscriberDAO dao = SubscriberDAO.getInstance(app);
        Subscriber subscriber = new Subscriber();
        subscriber.setSubscriber_id(11);
        subscriber.setChannel_id(7);
        subscriber.setName("Asha");
        subscriber.setMobile("9000000011");
        subscriber.setImage("asha.png");
        subscriber.setAdded_on("2024-01-05");
        dao.addUpdateSubscriber(subscriber);
        // Reads back every stored field, not just the id and the mobile.
        Subscriber saved = dao.getSubscribers(7L).get(0);
        assertEquals(7, saved.getChannel_id());
        assertEquals("Asha", saved.getName());
        assertEquals("asha.png", saved.getImage());
        assertEquals("2024-01-05", saved.getAdded_on());
        // Deletes by the id that was read back, proving it round-trips too.
        assertTrue(dao.deleteSubscriber(saved.getSubscriber_id()));
    }
}
