package com.selnero.doctor.sixhundredone.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.robolectric.Robolectric;

/** Signs in and taps a row of the home screen, as the appointment screens are reached. */
public abstract class AppointmentTestBase extends AppTestBase {

    /** The screen the row starts (the home screen may first ask for a permission). */
    protected Intent tapHomeRow(String mobile, int title) {
        signIn(mobile);
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.dashboard_list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i).equals(home.getString(title))) {
                shadowOf(rows).performItemClick(i);
            }
        }
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return started[0];
    }

    /** The list's child at the position, laid out. */
    protected static View child(ViewGroup list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }
}
