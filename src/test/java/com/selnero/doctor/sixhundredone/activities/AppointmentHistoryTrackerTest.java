/*
 * Checks the appointment history list, which is requested per patient or per child, and the live
 * queue tracker. Screens are opened either through AppointmentTestBase's tapHomeRow, which yields
 * the intent a home row starts for a given user, or through an explicit intent with the patient,
 * doctor and child extras. Each check reads the request body that was sent and the rows of the
 * RecyclerView.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppointmentHistoryTrackerTest extends AppointmentTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPatientsHistoryWithTheDoctorIsListed() {
        Appointment_patient_history_activity screen = Robolectric.buildActivity(Appointment_patient_history_activity.class,
                tapHomeRow(DOCTOR, R.string.appointment_history)).setup().get();
        awaitAction("get_customer_appointment_history", 1);
        // Opened from the doctor's home row, the request asks for a customer's history with the
        // doctor role.
        assertEquals("CUSTOMER", lastSent("get_customer_appointment_history").get("user_type").getAsString());
        assertEquals("DOCTOR", lastSent("get_customer_appointment_history").get("appointment_user_role").getAsString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.appointment_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row's title joins the service name and the appointment's date and time with a dash.
        assertEquals("Follow-up - 2026-02-06 11:00", text(child(list, 1), R.id.service_name));
        assertEquals(View.GONE, screen.findViewById(R.id.appointment_not_available).getVisibility());
    }

    @Test
    public void aChildsHistoryGoesByTheChildAndNoneShowsTheNotice() {
        signIn(DOCTOR);
        // An explicit intent names the class by string and carries children_appointment YES and a
        // children_id.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.selnero.doctor.sixhundredone", Appointment_patient_history_activity.class.getName())
                .putExtra("patient_id", "12").putExtra("doctor_id", "7").putExtra("children_id", "3").putExtra("children_appointment", "YES");
        Appointment_patient_history_activity child = Robolectric.buildActivity(Appointment_patient_history_activity.class, intent).setup().get();
        awaitAction("get_customer_appointment_history", 1);
        // The child extras switch the request's user_type to CHILDREN.
        assertEquals("CHILDREN", lastSent("get_customer_appointment_history").get("user_type").getAsString());
        RecyclerView list = (RecyclerView) child.findViewById(R.id.appointment_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Vaccination - 2026-02-05 09:30", text(child(list, 0), R.id.service_name));

        // The same intent object is changed to another doctor, one with no history for this child,
        // and used again.
        Appointment_patient_history_activity none = Robolectric.buildActivity(Appointment_patient_history_activity.class,
                intent.putExtra("doctor_id", "8")).setup().get();
        awaitAction("get_customer_appointment_history", 2);
        // With nothing returned, the notice shows and the list hides.
        assertEquals(View.VISIBLE, none.findViewById(R.id.appointment_not_available).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.appointment_list).getVisibility());
    }

    @Test
    public void theTrackerShowsTheQueueWithYouAreHereOnTheUsersPendingRow() {
        // Marking the patient's own queue entry PENDING makes it the row that the marker attaches
        // to.
        server.find("appointment_queue", "user_mobile", PATIENT).addProperty("status", "PENDING");
        Appointment_tracker_activity screen = Robolectric.buildActivity(Appointment_tracker_activity.class,
                tapHomeRow(PATIENT, R.string.appointment_tracker)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.live_tracker_status);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = child(list, 0), mine = child(list, 1), last = child(list, 2);
        // The first row shows the queue's start time and a red status, and the last row shows the
        // end time.
        assertEquals(View.VISIBLE, first.findViewById(R.id.start_time_layout).getVisibility());
        assertEquals("10:00", text(first, R.id.tracker_start_time));
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) first.findViewById(R.id.tracker_status)).getCurrentTextColor());
        // The patient's pending row, the second, shows the you-are-here marker, and the last row
        // does not.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.you_are_here).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.you_are_here).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.end_time_layout).getVisibility());
        assertEquals("10:45", text(last, R.id.tracker_end_time));

        // The back control finishes the tracker.
        screen.findViewById(R.id.tracker_back).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
