/*
 * Checks the doctor's reminder list: rows show the patient, date and message, and each row's popup
 * menu deletes or edits a reminder, with a reload of the list after either. open stores the screen
 * and its ListView in fields that the text and menu helpers read, and it waits for the first list
 * request. Every test therefore calls open first and counts later reloads from 2 on.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class AppointmentReminderTest extends AppointmentTestBase {
    private Appointment_reminder_activity screen;
    private ListView list;

    /**
     * The screen is reached through the doctor's home row, the same way a user gets there.
     */
    private void open() {
        screen = Robolectric.buildActivity(Appointment_reminder_activity.class, tapHomeRow(DOCTOR, R.string.appointment_reminders)).setup().get();
        list = (ListView) screen.findViewById(R.id.reminder_list);
        awaitAction("get_appointment_reminder_list", 1);
    }

    private String text(int position, int id) {
        return ((TextView) child(list, position).findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks the item. */
    private void menu(int position, int item) {
        child(list, position).findViewById(R.id.menu_icon).performClick();
        // Reads the latest popup and calls its item listener directly, which has the same effect
        // as picking the item without driving the menu's views.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void theDoctorsRemindersAreListedAndADeleteReloadsThem() {
        open();
        assertEquals(2, list.getCount());
        assertEquals("Ravi Kumar", text(0, R.id.patient_name));
        assertEquals("5-2-2026", text(0, R.id.reminder_date));
        assertEquals("Vaccination due tomorrow", text(1, R.id.remark_text));

        menu(0, R.id.action_reminder_delete);
        // the adapter has the activity as its context, so the progress dialog can show
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // The delete is followed by a second list request; its body names appointment 102, the
        // first row's appointment, and one row is left.
        awaitAction("get_appointment_reminder_list", 2);
        assertEquals("102", lastSent("delete_appointment_reminder").get("appointment_id").getAsString());
        assertEquals("Reminder deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
        assertEquals("4-2-2026", text(0, R.id.reminder_date));
    }

    @Test
    public void anEmptyListShowsTheNoticeAndALaterListShowsAgain() {
        open();
        // Two deletes empty the list, and the third list request then brings nothing back.
        menu(0, R.id.action_reminder_delete);
        awaitAction("get_appointment_reminder_list", 2);
        menu(0, R.id.action_reminder_delete);
        awaitAction("get_appointment_reminder_list", 3);
        // An empty answer shows the notice and hides the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reminder_not_available).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        JsonObject reminder = new JsonObject();
        reminder.addProperty("appointment_id", "104");
        reminder.addProperty("reminder_date", "9-2-2026");
        reminder.addProperty("reminder_message", "Fasting blood test");
        // A reminder for appointment 104 is added straight to the server table, and the list is
        // requested again by calling get_appointment_reminder directly.
        server.table("appointment_reminders").add(reminder);
        screen.get_appointment_reminder();
        awaitAction("get_appointment_reminder_list", 4);
        // A non-empty answer after an empty one switches the notice and the list back.
        assertEquals(View.GONE, screen.findViewById(R.id.reminder_not_available).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Meena S", text(0, R.id.patient_name));
    }

    @Test
    public void anEditNeedsADateAndAMessageThenReloadsTheList() {
        open();
        // Editing the second row opens a dialog whose save button reads as an edit and whose date
        // field is prefilled with that reminder's date.
        menu(1, R.id.action_reminder_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText date = (EditText) dialog.findViewById(R.id.reminder_date);
        EditText message = (EditText) dialog.findViewById(R.id.remark);
        TextView save = (TextView) dialog.findViewById(R.id.set_reminder);
        assertEquals("Edit Reminder", save.getText().toString());
        assertEquals("4-2-2026", date.getText().toString());

        // With both fields empty the date is checked first, so only the date gets an error.
        date.setText("");
        message.setText("");
        save.performClick();
        assertEquals("Please select reminder date", date.getError().toString());

        dialog.findViewById(R.id.date_icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 is written as 3 in the
        // day-month-year text.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5-3-2026", date.getText().toString());
        save.performClick();
        // With a date present, the empty message is now the one refused, and no add request has
        // been sent yet.
        assertEquals("Enter your reminder message", message.getError().toString());
        assertEquals(0, sent("add_appointment_reminder"));

        message.setText("Bring the vaccination card");
        save.performClick();
        awaitAction("get_appointment_reminder_list", 2);
        // The edit goes out as add_appointment_reminder for the second row's appointment 103, with
        // the picked date.
        JsonObject body = lastSent("add_appointment_reminder");
        assertEquals("103", body.get("appointment_id").getAsString());
        assertEquals("5-3-2026", body.get("reminder_date").getAsString());
        assertEquals("Reminder saved", ShadowToast.getTextOfLatestToast());
        // After the reload, the second row shows the new date and message.
        assertEquals("5-3-2026", text(1, R.id.reminder_date));
        assertEquals("Bring the vaccination card", text(1, R.id.remark_text));
    }
}
