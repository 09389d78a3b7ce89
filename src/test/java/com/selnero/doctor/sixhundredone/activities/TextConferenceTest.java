/*
 * Exercises the conference screen and the chat screen, both backed by the Firebase Realtime
 * Database. post() writes a ConferenceModel under a key in the reference named conference_<id>
 * before TextConference opens with that id. The screen lists each entry as "name: message".
 * Tapping an entry with a file URL opens an image screen, and tapping one with a latitude opens a
 * geo: URI. The second test drives TextConference and the chat MainActivity through the same view
 * ids and expects blank text not to be sent.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.MainActivity;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConfMessageModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConfMinutesModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConfUserModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConferenceModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TextConferenceTest extends AppTestBase {

    /**
     * The key doubles as the message text. Longitude is always "77.59", while image or latitude
     * may be null, and which one is set decides what tapping the row opens. The keys are chosen so
     * "a-photo" sorts before "b-clinic", matching the positions clicked below.
     */
    private static void post(DatabaseReference conference, String key, String image, String latitude) {
        ConfMessageModel message = new ConfMessageModel();
        message.setMessage(key);
        message.setUrl_file(image);
        message.setLatitude(latitude);
        message.setLongitude("77.59");
        ConfUserModel user = new ConfUserModel();
        user.setName("Dr. Asha Rao");
        conference.child(key).setValue(new ConferenceModel(message, new ConfMinutesModel(), user));
    }

    @Test
    public void showsTheConferenceOpensImagesAndPlacesAndSends() {
        signIn(DOCTOR);
        // The reference name carries the same 31 that is passed to the screen as its ID extra.
        DatabaseReference conference = FirebaseDatabase.getInstance().getReference("conference_31");
        post(conference, "a-photo", "https://img.example/x.png", null);
        post(conference, "b-clinic", null, "12.97");
        TextConference screen = Robolectric.buildActivity(TextConference.class, new Intent().putExtra("ID", 31)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.conference_list);
        // The adapter may still be null until the first data arrives.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Dr. Asha Rao: a-photo", list.getAdapter().getItem(0));

        // performItemClick(null, position, id) calls the item listener directly. Row 0's file URL
        // goes into the IMAGE extra.
        list.performItemClick(null, 0, 0);
        assertEquals("https://img.example/x.png", shadowOf(screen).getNextStartedActivity().getStringExtra("IMAGE"));
        list.performItemClick(null, 1, 1);
        // Row 1's latitude and the fixed longitude form a geo: URI that uses the same point as
        // both location and query.
        assertEquals("geo:12.97,77.59?q=12.97,77.59", shadowOf(screen).getNextStartedActivity().getDataString());

        ((EditText) screen.findViewById(R.id.conference_message)).setText("Starting now");
        screen.findViewById(R.id.conference_send).performClick();
        // The sent text shows up as a third entry, at index 2, under the same display name.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("Dr. Asha Rao: Starting now", list.getAdapter().getItem(2));
    }

    @Test
    public void blankTextIsNotSentInTheConferenceOrTheChat() {
        signIn(DOCTOR);
        // Conference 32 has no posts written here, so the only entry expected is the one sent
        // below.
        TextConference conference = Robolectric.buildActivity(TextConference.class, new Intent().putExtra("ID", 32)).setup().get();
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("From", "9000000031").putExtra("To", "9000000032")).setup().get();
        // Both screens use the same ids for the message field, the send button and the list, so
        // one loop drives both.
        for (Activity screen : new Activity[]{conference, chat}) {
            EditText text = (EditText) screen.findViewById(R.id.conference_message);
            text.setText("   ");
            screen.findViewById(R.id.conference_send).performClick();
            text.setText("Hello");
            screen.findViewById(R.id.conference_send).performClick();
            ListView list = (ListView) screen.findViewById(R.id.conference_list);
            // Waits until "Hello" is the last entry. A count of exactly 1 then shows that the
            // whitespace-only "   " was not sent.
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && String.valueOf(list.getAdapter().getItem(list.getAdapter().getCount() - 1)).endsWith("Hello"));
            assertEquals(1, list.getAdapter().getCount());
        }
    }
}
