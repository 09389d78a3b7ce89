/*
 * Shows a live chat read from the realtime database and adds typed text messages to it. onCreate
 * builds the node from the From and To extras, wires sending and row clicks, then registers the
 * activity as the node's value listener until onDestroy. Each change rebuilds the parallel
 * messages and keys lists and a fresh row adapter.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid;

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
import com.google.firebase.database.ValueEventListener;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.BaseActivity;
import com.selnero.doctor.sixhundredone.activities.ZoomActivity;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.adapter.ClickListenerChatFirebase;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ChatModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.UserModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.util.Util;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The chat between the numbers From and To: its messages under their chat reference in the
 * realtime database, each a ChatModel. While it is open, AppGlobals.chat_ref names it, so pushes
 * for it are neither stored nor shown. A message's image or place opens through
 * ClickListenerChatFirebase.
 */
public class MainActivity extends BaseActivity implements ClickListenerChatFirebase, ValueEventListener {

    /**
     * The node this chat lives in; messages are pushed beneath it, and it holds the value
     * listener.
     */
    private DatabaseReference chat;
    /**
     * Built once in onCreate and published to AppGlobals.chat_ref on each resume.
     */
    private String chatReference;
    private ListView lvChat;
    /**
     * messages and keys run parallel to the list rows: index i in each comes from the same
     * snapshot child, so a clicked position looks up both.
     */
    private final ArrayList<ChatModel> messages = new ArrayList<>();
    private final ArrayList<String> keys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_conference);
        final String to = getIntent().getStringExtra("To");
        // Without to_username, the title falls back to the To value.
        String name = getIntent().getStringExtra("to_username");
        ((TextView) findViewById(R.id.title)).setText(name != null ? name : to);
        // This is the chat package's Util, not the utilities.Util used below for empty checks.
        chatReference = Util.create_firebase_reference(getIntent().getStringExtra("From"), to, 573);
        chat = AppGlobals.mFirebaseDatabaseReference.child(chatReference);
        lvChat = (ListView) findViewById(R.id.conference_list);
        // The file URL is checked first, then latitude; a message with neither ignores the click,
        // and one with both opens the image.
        lvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatModel model = messages.get(position);
                if (com.selnero.doctor.sixhundredone.utilities.Util.isNotEmptyString(model.getUrl_file())) {
                    clickImageChat(view, position, model.getUserModel().getName(), model.getUserModel().getPhoto_profile(), model.getUrl_file(), keys.get(position));
                } else if (com.selnero.doctor.sixhundredone.utilities.Util.isNotEmptyString(model.getLatitude())) {
                    clickImageMapChat(view, position, model.getLatitude(), model.getLongitude());
                }
            }
        });
        final EditText edtMessage = (EditText) findViewById(R.id.conference_message);
        findViewById(R.id.conference_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input sends nothing; otherwise the trimmed text goes out, so "
                // hi " becomes "hi".
                if (edtMessage.getText().toString().trim().length() == 0) {
                    return;
                }
                ChatModel message = new ChatModel();
                message.setMessage(edtMessage.getText().toString().trim());
                message.setMsgToStatus("NO");
                message.setMsg_from_status("TRUE");
                message.setMessage_status("SENT");
                // A fresh random UUID is made for each message, separate from the database push
                // key.
                message.setUnique_msg_id(UUID.randomUUID().toString());
                message.setIsOpen("NO");
                UserModel user = new UserModel();
                user.setName(AppPreferences.getInstance(MainActivity.this).getUserName());
                user.setMobile_to(to);
                message.setUserModel(user);
                // push() adds a child under a new generated key. The write is not awaited, so the
                // message shows only when the listener reports it, and the box clears either way.
                chat.push().setValue(message);
                edtMessage.setText("");
            }
        });
        // The listener delivers the whole node once on attach and again after every change,
        // including this client's own pushes.
        chat.addValueEventListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppGlobals.chat_ref = chatReference;
    }

    @Override
    protected void onPause() {
        // Cleared on every pause, so chat_ref names this chat only while the screen is in the
        // foreground.
        AppGlobals.chat_ref = "";
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so no callback reaches a destroyed activity.
        chat.removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Both lists are rebuilt from scratch each time, keeping them in step with the rows; an
        // empty node empties the list.
        messages.clear();
        keys.clear();
        ArrayList<String> rows = new ArrayList<>();
        // Children come in key order, and push keys sort by creation time, so rows follow send
        // order.
        for (DataSnapshot child : snapshot.getChildren()) {
            ChatModel model = child.getValue(ChatModel.class);
            messages.add(model);
            keys.add(child.getKey());
            rows.add(getString(R.string.so_conference_row, model.getUserModel().getName(), model.getMessage()));
        }
        lvChat.setAdapter(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, rows));
    }

    /**
     * A cancelled read changes nothing; the last list stays on screen.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void clickImageChat(View view, int position, String nameUser, String urlPhotoUser, String urlPhotoClick, String key) {
        Intent intent = new Intent(this, ZoomActivity.class);
        intent.putExtra("TYPE", "IMAGE");
        intent.putExtra("IMAGE", urlPhotoClick);
        startActivity(intent);
    }

    @Override
    public void clickImageMapChat(View view, int position, String latitude, String longitude) {
        // The URI centres on and queries the same point: latitude 12.9 and longitude 77.6 give
        // geo:12.9,77.6?q=12.9,77.6.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
    }
}
