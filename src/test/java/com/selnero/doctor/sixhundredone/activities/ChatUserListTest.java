/*
 * Tests the doctor's chat list against the local stores and the chat database. The list is asked
 * for once per screen opened, and the request carries the signed-in number. The first test adds a
 * stored last message and two unread entries for one chat, re-renders the list and checks both
 * rows. It then taps into that chat, sends a message, reads it back from the database, pushes an
 * image message and opens it. The second test checks that a doctor's row dials the other number
 * and that, after the stored number and role are switched, the call button is hidden.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.database.OfflineMessages;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.datamodels.OfflineMessageModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.MainActivity;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.UserModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.util.Util;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatUserListTest extends AppTestBase {

    /**
     * times is the total number of list requests expected since the test began, so the second
     * screen opened in one test passes 2. The assertion ties the latest request to the number
     * passed in before the test waits for the first row.
     */
    private ChatUserListActivity open(String mobile, int times) {
        ChatUserListActivity screen = Robolectric.buildActivity(ChatUserListActivity.class).setup().get();
        awaitAction("get_chat_user_list", times);
        assertEquals(mobile, lastSent("get_chat_user_list").get("from_mobile").getAsString());
        await(() -> row(screen, 0) != null);
        return screen;
    }

    /**
     * getChildAt gives null until the list has laid out that many children, so callers poll this
     * through await instead of reading it once.
     */
    private static View row(ChatUserListActivity screen, int position) {
        return ((ListView) screen.findViewById(R.id.lvCollaborator)).getChildAt(position);
    }

    @Test
    public void listsChatsWithTheLastMessageAndUnreadCountAndOpensOne() {
        // The reference comes out the same whichever of the two numbers is passed first, given the
        // same third argument, so either side finds the same chat.
        String reference = Util.create_firebase_reference(DOCTOR, PATIENT, 573);
        assertEquals(reference, Util.create_firebase_reference(PATIENT, DOCTOR, 573));
        OfflineMessageModel message = new OfflineMessageModel();
        message.setChat_reference(reference);
        message.setMessage_string("{\"message\":\"See you at 5\"}");
        ChatModel unread = new ChatModel();
        unread.setModule_type("CHAT");
        unread.setChat_reference(reference);
        signIn(DOCTOR);
        ChatUserListActivity screen = open(DOCTOR, 1);
        OfflineMessages.getInstance(screen).addMessage(message);
        // The same notification is added twice on purpose: the row's unread count below reads "2".
        ChatDao.getInstance(screen).addNotification(unread);
        ChatDao.getInstance(screen).addNotification(unread);
        // The list is rebuilt by hand because the message and notifications were stored after the
        // screen had already drawn it; the test then waits for the second row.
        screen.setlist();
        await(() -> row(screen, 1) != null);

        View ravi = row(screen, 0);
        assertEquals("Ravi Kumar", ((TextView) ravi.findViewById(R.id.service_name)).getText().toString());
        assertEquals("See you at 5", ((TextView) ravi.findViewById(R.id.lastchat)).getText().toString());
        assertEquals("2", ((TextView) ravi.findViewById(R.id.unreadcount)).getText().toString());
        assertEquals(PATIENT, ((TextView) ravi.findViewById(R.id.designation)).getText().toString());
        View meena = row(screen, 1);
        // The second row has no stored message or notifications, so its last message, unread count
        // and designation views are all GONE.
        assertEquals(View.GONE, meena.findViewById(R.id.lastchat).getVisibility());
        assertEquals(View.GONE, meena.findViewById(R.id.unreadcount).getVisibility());
        assertEquals(View.GONE, meena.findViewById(R.id.designation).getVisibility());

        ravi.findViewById(R.id.rlItem).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(PATIENT, chat.getStringExtra("To"));
        assertEquals(DOCTOR, chat.getStringExtra("From"));
        assertEquals("token-ravi", chat.getStringExtra("Token"));
        assertEquals("Ravi Kumar", chat.getStringExtra("to_username"));
        // Opening the chat clears the unread count for this reference, from 2 down to 0.
        assertEquals(0, ChatDao.getInstance(screen).getUnReadCount(reference));
        // counted once this chat's entries are gone
        assertEquals(0, AppGlobals.totalChatNotificationCount);

        // the chat screen: open while shown, a sent message is stored for the other number,
        // a message's image opens full screen
        MainActivity chatScreen = Robolectric.buildActivity(MainActivity.class, chat).setup().get();
        // Building the chat screen from the started intent records this chat's reference as the
        // open one.
        assertEquals(reference, AppGlobals.chat_ref);
        ((EditText) chatScreen.findViewById(R.id.conference_message)).setText("Fever is down");
        chatScreen.findViewById(R.id.conference_send).performClick();
        ListView messages = (ListView) chatScreen.findViewById(R.id.conference_list);
        await(() -> messages.getCount() == 1);
        final DataSnapshot[] stored = new DataSnapshot[1];
        // A single-value read returns the whole node for this reference once.
        AppGlobals.mFirebaseDatabaseReference.child(reference).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Taking the first child is enough here, because the list above had exactly one
                // message when the read was made.
                stored[0] = snapshot.getChildren().iterator().next();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        await(() -> stored[0] != null);
        assertEquals(PATIENT, stored[0].child("userModel").child("mobile_to").getValue());
        assertEquals("NO", stored[0].child("msgToStatus").getValue());
        com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ChatModel image =
                new com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ChatModel();
        image.setMessage("X-ray");
        image.setUrl_file("http://127.0.0.1/xray.png");
        image.setUserModel(new UserModel());
        // The image message is pushed straight into the database, not sent from the screen; the
        // list reaching two entries shows that the screen follows that node.
        AppGlobals.mFirebaseDatabaseReference.child(reference).push().setValue(image);
        await(() -> messages.getCount() == 2);
        // Position 1 is the image message just pushed; tapping it must start the zoom screen.
        messages.performItemClick(messages.getChildAt(1), 1, 1);
        assertEquals(ZoomActivity.class.getName(), shadowOf(chatScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDoctorCallsWithOneTapAndAPatientHasNoCallButton() {
        signIn(DOCTOR);
        ChatUserListActivity screen = open(DOCTOR, 1);
        row(screen, 0).findViewById(R.id.call).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PATIENT, dial.getDataString());
        // The call tap starts only the dial intent and nothing else.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The stored number and role are changed in place, so the next screen opened renders as
        // the patient's list; it is the second list request of this test.
        AppPreferences.getInstance(screen).setMobileNo(PATIENT);
        AppPreferences.getInstance(screen).setRoleId(1);
        ChatUserListActivity patient = open(PATIENT, 2);
        assertEquals(View.GONE, row(patient, 0).findViewById(R.id.call).getVisibility());
    }
}
