/*
 * Tests the medicine reminder screen, which swaps a dashboard list and an add/edit form in the
 * signupFragContainer. open() launches the screen from the patient's home row and waits for the
 * first reminder-list request. shown() idles the main looper so pending fragment transactions
 * commit before the current fragment is read, and rows() treats that fragment's root view as the
 * dashboard ListView. tap() clicks a dashboard row by its text to open the form, and save()
 * submits the form and waits for the add or edit request and then a new list fetch.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.AddReminderFragment;
import com.selnero.doctor.sixhundredone.fragments.ReminderDashboardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class MedicineReminderTest extends AppointmentTestBase {
    /**
     * Set by open(), and read by every helper, so open() must run first in each test.
     */
    private MedicineReminderActivity screen;

    private void open() {
        screen = Robolectric.buildActivity(MedicineReminderActivity.class, tapHomeRow(PATIENT, R.string.medicine_reminders)).setup().get();
        awaitAction("medicine_reminder_list", 1);
    }

    private Fragment shown() {
        // Fragment transactions are posted to the main looper. Without idling, findFragmentById
        // could still return the fragment shown before the last click.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.signupFragContainer);
    }

    private ListView rows() {
        return (ListView) shown().getView();
    }

    private String header() {
        return ((TextView) screen.findViewById(R.id.header)).getText().toString();
    }

    /** Taps the dashboard row with this text and returns the form it opens. */
    private AddReminderFragment tap(String text) {
        ListView rows = rows();
        for (int i = 0; i < rows.getCount(); i++) {
            // Matches on the full row text. A text that matches no row clicks nothing, and the
            // cast below then fails on the dashboard fragment.
            if (rows.getItemAtPosition(i).equals(text)) {
                shadowOf(rows).performItemClick(i);
            }
        }
        return (AddReminderFragment) shown();
    }

    /**
     * card_status submits the form. count is the total number of list requests expected: one from
     * open() plus one for each save.
     */
    private void save(AddReminderFragment form, String action, int count) {
        form.getView().findViewById(R.id.card_status).performClick();
        awaitAction(action, 1);
        awaitAction("medicine_reminder_list", count);
    }

    @Test
    public void aReminderIsAddedInTheSlotItWasOpenedFromAndListedAgain() {
        open();
        assertEquals("Medicine reminders", header());
        // The seeded data gives six dashboard rows, with the Paracetamol reminder at position 1.
        assertEquals(6, rows().getCount());
        assertEquals("- Paracetamol 500, from 1-2-2026 for 1 week", rows().getItemAtPosition(1));

        // Opening the form from the Noon row preselects the afternoon slot, so the request sends
        // remind_at_afternoon YES and remind_at_morning NO.
        AddReminderFragment form = tap("Noon: add a reminder");
        assertEquals("Add Reminder", header());
        ((EditText) form.getView().findViewById(R.id.edtmedicinename)).setText("Vitamin D");
        ((Spinner) form.getView().findViewById(R.id.typespinner)).setSelection(2);
        // Idling lets the spinner's selection callback run before save reads it. Position 2 gives
        // a duration of "1 month".
        shadowOf(Looper.getMainLooper()).idle();
        save(form, "medicine_reminder_add", 2);
        JsonObject body = lastSent("medicine_reminder_add");
        assertEquals("YES", body.get("remind_at_afternoon").getAsString());
        assertEquals("NO", body.get("remind_at_morning").getAsString());
        assertEquals("1 month", body.get("duration").getAsString());
        Calendar now = Calendar.getInstance();
        // The start date defaults to today in day-month-year form with no zero padding. One is
        // added to the month because Calendar.MONTH counts from 0.
        String today = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
        assertEquals(today, body.get("start_date").getAsString());

        // one dashboard follows the form
        assertTrue(shown() instanceof ReminderDashboardFragment);
        // After the save, the back stack holds two entries and the new reminder sits at row 3. A
        // single back press then finishes the activity instead of returning to the form.
        assertEquals(2, screen.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("- Vitamin D, from " + today + " for 1 month", rows().getItemAtPosition(3));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEditSendsTheReminderWithItsSlotsAndBackLeavesTheForm() {
        open();
        // Tapping an existing entry opens the form in edit mode with its name filled in and the
        // spinner at position 0.
        AddReminderFragment form = tap("- Paracetamol 500, from 1-2-2026 for 1 week");
        assertEquals("Edit Reminder", header());
        assertEquals("Paracetamol 500", ((EditText) form.getView().findViewById(R.id.edtmedicinename)).getText().toString());
        assertEquals(0, ((Spinner) form.getView().findViewById(R.id.typespinner)).getSelectedItemPosition());
        // Clicking llnight turns off the night slot of the seeded reminder, so the edit sends
        // remind_at_night NO and keeps morning YES. The reloaded dashboard then has five rows.
        form.getView().findViewById(R.id.llnight).performClick();
        save(form, "medicine_reminder_edit", 2);
        JsonObject body = lastSent("medicine_reminder_edit");
        assertEquals("1", body.get("medicine_reminder_id").getAsString());
        assertEquals("NO", body.get("remind_at_night").getAsString());
        assertEquals("YES", body.get("remind_at_morning").getAsString());
        assertEquals(5, rows().getCount());

        tap("Evening: add a reminder");
        // Pressing back on a freshly opened form returns to the dashboard and restores its header.
        screen.onBackPressed();
        assertTrue(shown() instanceof ReminderDashboardFragment);
        assertEquals("Medicine reminders", header());
    }

    @Test
    public void aReminderNeedsATimeSlotAndAName() {
        open();
        AddReminderFragment form = tap("Morning: add a reminder");
        // Opening from the Morning row preselects morning, so this click clears it and leaves no
        // slot. The form rejects that with a toast before it checks the name.
        form.getView().findViewById(R.id.llmorning).performClick();
        form.getView().findViewById(R.id.card_status).performClick();
        assertEquals("Please select remind time", ShadowToast.getTextOfLatestToast());

        // Once a slot is chosen, the empty name is reported as an error on the EditText. Neither
        // attempt sends an add request.
        form.getView().findViewById(R.id.llnight).performClick();
        form.getView().findViewById(R.id.card_status).performClick();
        assertEquals("Please enter medicine name", ((EditText) form.getView().findViewById(R.id.edtmedicinename)).getError().toString());
        assertEquals(0, sent("medicine_reminder_add"));

        // the start date picker is handed the current month (the framework clock, which stands still here, set ahead of the real one)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 30000);
        form.getView().findViewById(R.id.btnDatePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the month is compared, so a thirty-second offset changes the expected value only at
        // a month boundary.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), shadowOf(picker).getMonthOfYear());
    }
}
