package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.ReminderDashboardFragment;
import com.selnero.doctor.sixhundredone.interfaces.OnBackPressedListener;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * Hosts the medicine reminders: the per-slot dashboard and the add/edit form in
 * signupFragContainer, with the fragment's title in header.
 */
public class MedicineReminderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_reminder_activity);
        if (savedInstanceState == null) {
            Util.loadFragment(this, R.id.signupFragContainer, new ReminderDashboardFragment(), false);
        }
    }

    /**
     * A fragment that handles Back itself gets it; on the dashboard Back closes the screen.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.signupFragContainer);
        if (fragment instanceof OnBackPressedListener) {
            ((OnBackPressedListener) fragment).onBackPressed();
        } else {
            finish();
        }
    }
}
