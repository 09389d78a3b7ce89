/*
 * Shows a channel's subscribers from the local SubscriberDAO straight away, then asks the server
 * for the subscriber list. Each server row becomes a Subscriber tied to this channel; the results
 * are saved with addUpdateSubscribers and replace the shown list. When opened with an ID extra,
 * the screen also starts the description screen on top of itself, but only on first creation.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ContactListAdapter;
import com.selnero.doctor.sixhundredone.database.SubscriberDAO;
import com.selnero.doctor.sixhundredone.datamodels.ResponseSubscriberListForDropdown;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.datamodels.SubscriberModelDropdown;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_subscriber_list_for_dropdown;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

import java.util.ArrayList;

/**
 * A channel's screen (extra CHANNEL_ID): its subscribers as stored on this phone, refreshed from
 * the server's subscriber list.
 */
public class MessageActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code and inserted at index 2 of the LinearLayout that contains PlainActivity's
        // text view, so that parent must be a LinearLayout with at least two children already.
        final ListView lvSubscribers = new ListView(this);
        ((LinearLayout) findViewById(R.id.text).getParent()).addView(lvSubscribers, 2);
        // Read as an int and widened to long for the DAO and the Subscriber ids; a missing extra
        // gives 0.
        final long channelId = getIntent().getIntExtra("CHANNEL_ID", 0);
        // Whatever is stored locally shows before any network reply.
        lvSubscribers.setAdapter(new ContactListAdapter(this, SubscriberDAO.getInstance(this).getSubscribers(channelId)));
        Cmd cmd = new CMD_get_subscriber_list_for_dropdown();
        // Requests from offset 0 with an empty search string.
        cmd.addData("offset", 0);
        cmd.addData("search", "");
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseSubscriberListForDropdown.class, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                // On failure the local list stays on screen and nothing is saved.
                if (nResponse.isSuccess()) {
                    ArrayList<Subscriber> subscribers = new ArrayList<>();
                    for (SubscriberModelDropdown row : ((ResponseSubscriberListForDropdown) nResponse.data).getSubscriber_list()) {
                        Subscriber subscriber = new Subscriber();
                        // Long.parseLong throws on an id that is not numeric, and nothing in this
                        // listener catches it.
                        subscriber.setSubscriber_id(Long.parseLong(row.getId()));
                        // Server rows carry no channel, so every one is stamped with this screen's
                        // channel id.
                        subscriber.setChannel_id(channelId);
                        subscriber.setMobile(row.getMobile());
                        subscribers.add(subscriber);
                    }
                    // Saved before being shown, so the next opening can show them from local
                    // storage.
                    SubscriberDAO.getInstance(MessageActivity.this).addUpdateSubscribers(subscribers);
                    // The view now shows only what the server returned, in place of the local
                    // list.
                    lvSubscribers.setAdapter(new ContactListAdapter(MessageActivity.this, subscribers));
                }
            }
        }).execute();
        // A notification hands the channel and the message: the message opens over the channel.
        if (savedInstanceState == null && getIntent().hasExtra("ID")) {
            // putExtras copies every extra, including ID and CHANNEL_ID, to the description
            // screen. The savedInstanceState check stops it from opening again when the activity
            // is recreated.
            startActivity(new Intent(this, Doctors_blog_description.class).putExtras(getIntent()));
        }
    }
}
