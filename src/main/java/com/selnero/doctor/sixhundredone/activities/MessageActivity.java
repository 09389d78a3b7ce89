package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ContactListAdapter;
import com.selnero.doctor.sixhundredone.database.SubscriberDAO;

/**
 * A channel's screen (extra CHANNEL_ID): its subscribers as stored on this phone.
 */
public class MessageActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lvSubscribers = new ListView(this);
        ((LinearLayout) findViewById(R.id.text).getParent()).addView(lvSubscribers, 2);
        lvSubscribers.setAdapter(new ContactListAdapter(this, SubscriberDAO.getInstance(this).getSubscribers((long) getIntent().getIntExtra("CHANNEL_ID", 0))));
        // A notification hands the channel and the message: the message opens over the channel.
        if (savedInstanceState == null && getIntent().hasExtra("ID")) {
            startActivity(new Intent(this, Doctors_blog_description.class).putExtras(getIntent()));
        }
    }
}
