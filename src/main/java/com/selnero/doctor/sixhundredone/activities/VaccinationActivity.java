/*
 * Static fields hold the current child's ID, name and subtitle, and onCreate overwrites them from
 * the extras each time it runs. AddGrowthFragment is added only on a fresh start.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.AddGrowthFragment;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * One child's screen: the child handed in as "ID", "NAME" and "SUBTITLE", and its growth form.
 */
public class VaccinationActivity extends BaseActivity {
    /**
     * Static, so they are shared by every instance and hold whatever the last-created one set; the
     * ID is 0 when the extra is missing.
     */
    public static int child_id;
    public static String name, subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaccination_activity);
        child_id = getIntent().getIntExtra("ID", 0);
        name = getIntent().getStringExtra("NAME");
        subtitle = getIntent().getStringExtra("SUBTITLE");
        ((TextView) findViewById(R.id.title)).setText(name);
        ((TextView) findViewById(R.id.subtitle)).setText(subtitle);
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Util.loadFragment(this, R.id.vaccination_container, new AddGrowthFragment(), false);
        }
    }
}
