/*
 * Drives the hospital doctor screen under Robolectric and checks its three lists: doctors
 * (mainrec), departments (deptrec) and the letter index (siderec). Each test starts from open(),
 * which waits for the doctor list's adapter. list() lays a RecyclerView out so its rows exist for
 * clicking, and awaitCount polls an adapter's item count until it matches. The expected counts of
 * 5 doctors, 3 departments and 3 letters come from the seeded server data, so changing those
 * tables changes these numbers.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HospitalDoctorMgtTest extends AppTestBase {

    private HospitalDoctorMgtActivity open() {
        HospitalDoctorMgtActivity activity = Robolectric.buildActivity(HospitalDoctorMgtActivity.class).setup().get();
        // setup() takes the activity through resume, but the adapter arrives later, so the test
        // waits for it before any cast reads it.
        await(() -> ((RecyclerView) activity.findViewById(R.id.mainrec)).getAdapter() != null);
        return activity;
    }

    private RecyclerView list(HospitalDoctorMgtActivity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without this. The fixed 320x400 box gives it room for the rows these
        // tests click.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        return list;
    }

    private void awaitCount(final HospitalDoctorMgtActivity activity, final int id, final int count) {
        // Reads the adapter on every poll, so open() must already have set it.
        await(() -> ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count);
    }

    @Test
    public void doctorsDepartmentsAndTheIndexLoadAndTheSearchFiltersThem() {
        HospitalDoctorMgtActivity activity = open();
        awaitCount(activity, R.id.mainrec, 5);
        awaitCount(activity, R.id.deptrec, 3);
        RecyclerView index = list(activity, R.id.siderec);
        assertEquals(3, index.getAdapter().getItemCount());
        // The index has one entry per letter, and the first drawn row shows A.
        assertEquals("A", ((TextView) index.getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.search)).setText("car");
        awaitCount(activity, R.id.mainrec, 2);
        awaitCount(activity, R.id.deptrec, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchtype).getVisibility());
        activity.findViewById(R.id.searchtype).performClick();
        awaitCount(activity, R.id.mainrec, 5);
        assertEquals(View.GONE, activity.findViewById(R.id.searchtype).getVisibility());
    }

    @Test
    public void aDepartmentKeepsItsDoctorsALetterPagesAndRefreshReloads() {
        HospitalDoctorMgtActivity activity = open();
        RecyclerView departments = list(activity, R.id.deptrec);
        // Clicking department 2 filters the list to its one doctor. Clicking the same row again
        // turns the filter off and restores all five doctors.
        departments.getChildAt(2).performClick();
        awaitCount(activity, R.id.mainrec, 1);
        list(activity, R.id.deptrec).getChildAt(2).performClick();
        awaitCount(activity, R.id.mainrec, 5);

        // Picking the third letter sends another doctor-list request with offset 3, and two
        // doctors come back. Refresh then sends a further request and reloads the full five.
        list(activity, R.id.siderec).getChildAt(2).performClick();
        awaitAction("hospital_get_doctor_list", 2);
        assertEquals(3, lastSent("hospital_get_doctor_list").get("offset").getAsInt());
        awaitCount(activity, R.id.mainrec, 2);
        activity.findViewById(R.id.refresh).performClick();
        awaitAction("hospital_get_doctor_list", 3);
        awaitCount(activity, R.id.mainrec, 5);
    }

    @Test
    public void aDoctorOpensToTheirNumberWhichCalls() {
        HospitalDoctorMgtActivity activity = open();
        RecyclerView doctors = list(activity, R.id.mainrec);
        doctors.getChildAt(0).performClick();
        // The row is fetched again after the click because the click rebinds it with its details
        // panel expanded.
        View row = list(activity, R.id.mainrec).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.details).getVisibility());
        assertEquals("MBBS, MS (Ortho)", ((TextView) row.findViewById(R.id.education)).getText().toString());
        // Tapping the mobile field starts an activity whose data is a tel: URI built from the
        // doctor's number.
        row.findViewById(R.id.mobile).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:9000000022", call.getDataString());
    }

    @Test
    public void aRefreshWithNoDoctorsEmptiesTheDrawnListThoughADepartmentIsPicked() {
        HospitalDoctorMgtActivity activity = open();
        awaitCount(activity, R.id.mainrec, 5);
        list(activity, R.id.deptrec).getChildAt(1).performClick();
        awaitCount(activity, R.id.mainrec, 2);
        assertTrue(list(activity, R.id.mainrec).getChildCount() > 0);
        // The doctor table is emptied before refresh, so the reply carries no doctors. The checks
        // confirm that the adapter count and the drawn child count both fall to zero, even with
        // department 1 still selected.
        server.table("hospital_doctors").asList().clear();
        activity.findViewById(R.id.refresh).performClick();
        awaitAction("hospital_get_doctor_list", 2);
        awaitCount(activity, R.id.mainrec, 0);
        assertEquals(0, list(activity, R.id.mainrec).getChildCount());
    }
}
