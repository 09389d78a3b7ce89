package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;

public class MessageActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notification hands the channel and the message: the message opens over the channel.
        if (savedInstanceState == null && getIntent().hasExtra("ID")) {
            startActivity(new Intent(this, Doctors_blog_description.class).putExtras(getIntent()));
        }
    }
}
