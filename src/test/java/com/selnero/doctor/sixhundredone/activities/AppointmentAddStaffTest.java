/*
 * Tests the staff profile screen, opened with a staff ID. Its first ViewPager page edits and saves
 * the profile, and its second page picks the staff member's service. open builds and sets up the
 * activity, waits for the profile request and for the loaded name, and returns the controller so a
 * test can pause and resume it. staff reads the row that the test server keeps for a staff id, so
 * saves are checked on the server side. The app category and role are static globals, set before
 * each test to the doctor values and changed by the hospital test.
 */
package com.selnero.doctor.sixhundredone.activities;

import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppointmentAddStaffTest extends AppTestBase {

    @Before
    public void doctorApp() {
        // These fields are static and outlive a test, so each test starts from the doctor values
        // instead of whatever the previous test left.
        AppGlobals.App_category = "DOCTOR";
        AppGlobals.appointment_user_role = "DOCTOR";
    }

    private ActivityController<AppointmentAddStaff> open(int staffId) {
        // Counting first means the wait below needs exactly one more profile request, so a second
        // open in the same test waits for its own load.
        int before = sent("get_appointment_staff_profile");
        ActivityController<AppointmentAddStaff> controller = Robolectric.buildActivity(AppointmentAddStaff.class,
                new Intent().putExtra("ID", staffId)).setup();
        awaitAction("get_appointment_staff_profile", before + 1);
        // The name field filling in shows that the profile has been applied to the form, not just
        // requested.
        await(() -> controller.get().edtname.length() > 0);
        return controller;
    }

    /**
     * Server rows hold the id as a string, hence the conversion.
     */
    private JsonObject staff(int id) {
        return server.find("appointment_staff", "id", String.valueOf(id));
    }

    /**
     * Sends a down and, 20 ms later, an up through the list itself, at a point 10 px inside the
     * row's left edge and halfway down it. The tap reaches the row the way the list routes
     * touches, instead of through performClick.
     */
    private void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + 10, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void staffListOpensAProfileThatSavesThenItsServiceIsChosen() {
        StaffManagement management = Robolectric.buildActivity(StaffManagement.class).setup().get();
        ListView staffList = (ListView) management.findViewById(R.id.list);
        await(() -> staffList.getAdapter() != null);
        assertEquals(2, staffList.getAdapter().getCount());
        // A click on the first staff row starts the profile for staff 1.
        staffList.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(management).getNextStartedActivity().getIntExtra("ID", 0));

        AppointmentAddStaff activity = open(1).get();
        assertEquals("Nisha Menon", text(activity, R.id.edtname));
        // The saved year shows as plain text, cash is the saved payment mode, and the fee box is
        // ticked.
        assertEquals("4", text(activity, R.id.year));
        assertTrue(((RadioButton) activity.findViewById(R.id.cash)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.show_fee)).isChecked());
        ((EditText) activity.findViewById(R.id.month)).setText("8");
        ((EditText) activity.findViewById(R.id.subtitle)).setText("Head nurse");
        // Saving the profile turns the pager to the service page, which is awaited before the
        // server row is read.
        activity.findViewById(R.id.txtsend).performClick();
        await(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        assertEquals("8", staff(1).get("month").getAsString());
        assertEquals("Head nurse", staff(1).get("sub_title").getAsString());

        // the save turns to the service page, which loads its list as it shows
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView services = (RecyclerView) activity.findViewById(R.id.list);
        await(() -> services.getAdapter() != null);
        services.measure(0, 0);
        services.layout(0, 0, 320, 400);
        // The staff member's current service is preselected in row 0; tapping row 1 and saving
        // stores service 2.
        assertTrue(((RadioButton) services.getChildAt(0)).isChecked());
        tap(services, 1);
        activity.findViewById(R.id.save).performClick();
        await(activity::isFinishing);
        assertEquals(2, staff(1).get("service_id").getAsInt());
    }

    @Test
    public void aSaveKeepsTheCurrentPhotoUntilANewOneIsUploaded() throws Exception {
        // A photo is set on the server row first, and a save without a new upload must leave it
        // unchanged.
        staff(1).addProperty("profile_photo", "http://127.0.0.1:1/nisha.png");
        AppointmentAddStaff activity = open(1).get();
        activity.findViewById(R.id.txtsend).performClick();
        awaitAction("appointment_edit_staff_profile", 1);
        assertEquals("http://127.0.0.1:1/nisha.png", staff(1).get("profile_photo").getAsString());

        // Tapping the photo starts the pick and crop flow, pickCropAndUpload completes it, and
        // fileName is set once the upload is done.
        activity.imgVCCProfile.performClick();
        pickCropAndUpload(activity);
        await(() -> activity.fileName != null);
        // The uploaded object lies under the bucket path with that file name.
        assertNotNull(server.object("YOUR_S3_BUCKET/" + activity.fileName));
        activity.findViewById(R.id.txtsend).performClick();
        awaitAction("appointment_edit_staff_profile", 2);
        // After the next save, the stored photo is the server's URL joined with the bucket path
        // and the file name.
        String photo = server.url() + "/YOUR_S3_BUCKET/" + activity.fileName;
        assertEquals(photo, staff(1).get("profile_photo").getAsString());

        AppointmentAddStaff reopened = open(1).get();
        // On reopening, the image view's tag carries that URL and its drawable was not made from a
        // resource id (-1), so the loaded picture is shown and not a built-in image.
        await(() -> photo.equals(reopened.imgVCCProfile.getTag(R.id.image_url))
                && shadowOf(reopened.imgVCCProfile.getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void theProfileChecksNameAndMonthBeforeSending() {
        AppointmentAddStaff activity = open(1).get();
        ((EditText) activity.findViewById(R.id.month)).setText("13");
        activity.findViewById(R.id.txtsend).performClick();
        assertEquals("Enter Correct Month", ((EditText) activity.findViewById(R.id.month)).getError().toString());
        activity.edtname.setText("");
        activity.findViewById(R.id.txtsend).performClick();
        assertEquals("Please Select Name", activity.edtname.getError().toString());
        assertEquals(0, sent("appointment_edit_staff_profile"));
    }

    @Test
    public void aProfileWithNoPaymentModeStillSaves() {
        AppointmentAddStaff activity = open(2).get();
        // Staff 2 has no saved payment mode, so no radio is checked (-1), and the save still goes
        // out with payment_mode as JSON null.
        assertEquals(-1, ((android.widget.RadioGroup) activity.findViewById(R.id.payment_mode)).getCheckedRadioButtonId());
        activity.findViewById(R.id.txtsend).performClick();
        awaitAction("appointment_edit_staff_profile", 1);
        assertTrue(lastSent("appointment_edit_staff_profile").get("payment_mode").isJsonNull());
        assertEquals("1", staff(2).get("year").getAsString());
    }

    @Test
    public void theCountryPickerSetsTheDialCode() {
        AppointmentAddStaff activity = open(1).get();
        activity.findViewById(R.id.codebtn).performClick();
        // Idling runs the pending fragment transaction, so the picker can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ViewGroup layout = (ViewGroup) picker.getView();
        ((EditText) layout.getChildAt(0)).setText("Japan");
        ((ListView) layout.getChildAt(1)).performItemClick(null, 0, 0);
        assertEquals("+81", text(activity, R.id.countrycode));
    }

    @Test
    public void aHospitalAdminAddsAServiceAndTheListReloadsOnReturn() {
        // Overrides, for this test only, the values set in doctorApp.
        AppGlobals.App_category = "HOSPITAL";
        AppGlobals.appointment_user_role = "ADMIN";
        ActivityController<AppointmentAddStaff> controller = open(1);
        AppointmentAddStaff activity = controller.get();
        // In this role the checkbox is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chkbox).getVisibility());
        activity.findViewById(R.id.add_service_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddService.class.getName(), next.getComponent().getClassName());
        // The add-service screen is launched with PARENT OTHER and no FLAG, which is the add flow
        // covered in AddServiceTest.
        assertEquals("OTHER", next.getStringExtra("PARENT"));
        assertNull(next.getStringExtra("FLAG"));
        // Pausing and resuming the screen triggers a fresh request for the staff services, so
        // returning from AddService shows what was added.
        controller.pause().resume();
        awaitAction("get_appointment_staff_services", 1);
    }
}
