/*
 * onCreate picks the database path, wires the list and the send button, and attaches this activity
 * as a ValueEventListener, which onDestroy detaches. Each onDataChange rebuilds both messages and
 * the row strings from the whole snapshot, so after every change the list mirrors the stored
 * children in order and indices in messages match row positions. Sending pushes a new child
 * holding the typed text and the user's name, and the listener then redraws the list. A row tap
 * sends a message with a file to ZoomActivity and one with a latitude to a map intent.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.adapter.ClickListenerConfFirebase;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConfMessageModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConfMinutesModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConfUserModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ConferenceModel;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * A text conference: its messages in the realtime database under the extra chat_reference (or
 * "conference_" + the extra ID), each a ConferenceModel. The user writes to it; a message's image
 * or place opens through ClickListenerConfFirebase.
 */
public class TextConference extends BaseActivity implements ClickListenerConfFirebase, ValueEventListener {

    /**
     * Fixed in onCreate; both reads and writes use this path.
     */
    private DatabaseReference conference;
    private ListView lvConference;
    /**
     * Kept parallel to the adapter's rows, and rebuilt together with them in onDataChange.
     */
    private final ArrayList<ConferenceModel> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_conference);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        String reference = getIntent().getStringExtra("chat_reference");
        // chat_reference wins when present; otherwise the numeric ID builds the path, so ID 42
        // gives "conference_42" and a missing ID gives "conference_0".
        conference = FirebaseDatabase.getInstance().getReference(reference != null ? reference : "conference_" + getIntent().getIntExtra("ID", 0));
        lvConference = (ListView) findViewById(R.id.conference_list);
        lvConference.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConferenceModel model = messages.get(position);
                // A file URL takes priority over a location; tapping a message with neither does
                // nothing.
                if (Util.isNotEmptyString(model.getConfMessageModel().getUrl_file())) {
                    clickImageChat(view, position, model.getConfUserModel().getName(), model.getConfUserModel().getPhoto_profile(), model.getConfMessageModel().getUrl_file());
                } else if (Util.isNotEmptyString(model.getConfMessageModel().getLatitude())) {
                    clickImageMapChat(view, position, model.getConfMessageModel().getLatitude(), model.getConfMessageModel().getLongitude());
                }
            }
        });
        final EditText edtMessage = (EditText) findViewById(R.id.conference_message);
        findViewById(R.id.conference_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or spaces-only input sends nothing.
                if (edtMessage.getText().toString().trim().length() == 0) {
                    return;
                }
                ConfMessageModel message = new ConfMessageModel();
                message.setMessage(edtMessage.getText().toString().trim());
                ConfUserModel user = new ConfUserModel();
                user.setName(AppPreferences.getInstance(TextConference.this).getUserName());
                // push() creates a child with a unique, time-ordered key, so messages are listed
                // in send order.
                conference.push().setValue(new ConferenceModel(message, new ConfMinutesModel(), user));
                // The box is cleared right after the write call; the list itself updates when the
                // listener fires.
                edtMessage.setText("");
            }
        });
        // The listener fires once with the current data and then again on each change.
        conference.addValueEventListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detached before destruction so the database stops calling back into a finished activity.
        conference.removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Cleared first because the snapshot holds every child, not only the new ones.
        messages.clear();
        ArrayList<String> rows = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            ConferenceModel model = child.getValue(ConferenceModel.class);
            messages.add(model);
            // so_conference_row formats the sender's name and the message text into one row
            // string.
            rows.add(getString(R.string.so_conference_row, model.getConfUserModel().getName(), model.getConfMessageModel().getMessage()));
        }
        lvConference.setAdapter(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, rows));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void clickImageChat(View view, int position, String nameUser, String urlPhotoUser, String urlPhotoClick) {
        Intent intent = new Intent(this, ZoomActivity.class);
        intent.putExtra("TYPE", "IMAGE");
        intent.putExtra("IMAGE", urlPhotoClick);
        startActivity(intent);
    }

    @Override
    public void clickImageMapChat(View view, int position, String latitude, String longitude) {
        // The geo URI both centres on the point and queries it, for example
        // geo:12.9,77.6?q=12.9,77.6, so a map app can drop a pin there.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
    }
}
