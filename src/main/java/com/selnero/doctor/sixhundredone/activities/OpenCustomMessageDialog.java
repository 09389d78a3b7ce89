package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

/**
 * Shows the custom message the last push stored for this user.
 */
public class OpenCustomMessageDialog extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text)).setText(getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("CUSTOM_MESSAGE", ""));
    }
}
