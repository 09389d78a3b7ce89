/*
 * Picks one step fragment from the launching intent and places it in the container. The PARENT
 * extra chooses which fragment, and ID and FLAG are handed on in the fragment's arguments.
 * setTitle lets that fragment change the heading.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.AddServiceAddressFragment;
import com.selnero.doctor.sixhundredone.fragments.AddServiceCategoryFragment;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * Hosts the steps of adding or editing a service (extra "ID"): its addresses, or with "PARENT"
 * CATEGORY its departments. "FLAG" is ADD (the default) or EDIT.
 */
public class AddService extends BaseActivity {
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_service);
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On recreation the fragment manager restores the fragment it already has; loading another
        // here would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            String flag = getIntent().getStringExtra("FLAG");
            // Any PARENT other than "CATEGORY", including none at all, gets the address fragment.
            Fragment frag = "CATEGORY".equals(getIntent().getStringExtra("PARENT")) ? new AddServiceCategoryFragment() : new AddServiceAddressFragment();
            Bundle bundle = new Bundle();
            // A missing ID is passed on as 0.
            bundle.putInt("ID", getIntent().getIntExtra("ID", 0));
            bundle.putString("FLAG", flag == null ? "ADD" : flag);
            frag.setArguments(bundle);
            Util.loadFragment(this, R.id.addserviceFragContainer, frag, false);
        }
    }

    /**
     * This is an overload taking String, so a call with a String lands here and writes the heading
     * TextView instead of the window title.
     */
    public void setTitle(String text) {
        title.setText(text);
    }
}
