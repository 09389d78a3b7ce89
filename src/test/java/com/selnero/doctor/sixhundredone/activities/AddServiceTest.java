/*
 * Drives the AddService screen under Robolectric against the test server from AppTestBase,
 * checking how its PARENT, ID and FLAG extras pick the list it loads and what next, save or back
 * then do. Each test goes through open, which waits for that list request and for the adapter, and
 * then through list, which lays the RecyclerView out so its rows exist as children. A tick on a
 * row's checkbox followed by next or save is checked by the request body sent and by the screen or
 * activity that comes after.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddServiceTest extends AppTestBase {

    /**
     * Counting the list requests first means the wait below needs exactly one more, which still
     * holds when a test opens the screen a second time. A null flag leaves FLAG out of the intent,
     * which is the add flow launched with no mode.
     */
    private AddService open(String parent, int id, String flag, String listAction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddService.class).putExtra("PARENT", parent).putExtra("ID", id);
        int before = sent(listAction);
        AddService activity = Robolectric.buildActivity(AddService.class, flag == null ? intent : intent.putExtra("FLAG", flag)).setup().get();
        awaitAction(listAction, before + 1);
        // A counted request does not mean its answer is bound yet, so the test also waits until
        // the list has an adapter.
        await(() -> ((RecyclerView) activity.findViewById(R.id.lvstafflist)).getAdapter() != null);
        return activity;
    }

    private RecyclerView list(AddService activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lvstafflist);
        // A RecyclerView creates child views only once it is measured and laid out; without this
        // getChildAt returns null. The 320 by 400 box holds the two or three rows these tests
        // touch.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        return list;
    }

    private String title(AddService activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void addFlowAttachesTheChosenAddressThenGoesThroughStaffToDepartments() {
        AddService activity = open("OTHER", 2, null, "get_unassigned_address_list_by_service");
        assertEquals("Add Address", title(activity));
        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        // The second of the three rows is the address whose id is 2, as the sent array shows
        // below.
        list.getChildAt(1).findViewById(R.id.chkbox).performClick();
        activity.findViewById(R.id.next).performClick();
        await(() -> title(activity).equals("Add Staff"));
        // The place ids go as a JSON array that holds only the ticked row's id.
        assertEquals("[2]", lastSent("add_appointment_place_to_service").get("place_ids_array").toString());

        // Next on the staff step, with nothing chosen, moves on, and the department list request
        // follows.
        activity.findViewById(R.id.next).performClick();
        awaitAction("unassigned_service_category_list", 1);
        assertEquals("Add Department", title(activity));
        // the address is the service's now, so it is no longer offered
        assertEquals(2, list(open("OTHER", 2, null, "get_unassigned_address_list_by_service")).getAdapter().getItemCount());
    }

    /**
     * Shared by edit mode and back: the screen finishes and starts the service detail for ID 1
     * with FLAG_ACTIVITY_CLEAR_TOP set, so a caller must have opened service 1.
     */
    private void assertOpensDetail(AddService activity) {
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ID", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void editSavesTheAddressesAndShowsTheService() {
        AddService activity = open(null, 1, "EDIT", "get_unassigned_address_list_by_service");
        // In EDIT mode the next step is hidden and only save is used.
        assertEquals(View.GONE, activity.findViewById(R.id.next).getVisibility());
        list(activity).getChildAt(0).findViewById(R.id.chkbox).performClick();
        activity.findViewById(R.id.save).performClick();
        assertOpensDetail(activity);

        // A fresh detail screen for service 1 is built to confirm that the saved addresses appear
        // in its text once its own data arrives.
        AppointmentServiceDetailActivity detail = Robolectric.buildActivity(AppointmentServiceDetailActivity.class,
                new Intent().putExtra("ID", 1)).setup().get();
        TextView text = (TextView) detail.findViewById(R.id.text);
        await(() -> text.getText().toString().contains("addresses: City Hospital, Jayanagar Clinic"));
    }

    @Test
    public void anEmptyChoiceIsRefused() {
        // ADD mode with no box ticked: next must refuse with a toast instead of moving on.
        open(null, 1, "ADD", "get_unassigned_address_list_by_service").findViewById(R.id.next).performClick();
        assertEquals("Please Select Address", ShadowToast.getTextOfLatestToast());
        open("CATEGORY", 1, "EDIT", "unassigned_service_category_list").findViewById(R.id.save).performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        // The sum of both attach counts being zero shows that neither refusal reached the server.
        assertEquals(0, sent("add_appointment_place_to_service") + sent("add_appointment_category_to_service"));
    }

    @Test
    public void departmentsAttachAndTheAddStepKeepsItsList() {
        AddService activity = open("CATEGORY", 1, "EDIT", "unassigned_service_category_list");
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.chkbox).performClick();
        activity.findViewById(R.id.save).performClick();
        assertOpensDetail(activity);
        assertEquals(1, sent("add_appointment_category_to_service"));

        // in ADD mode a save leaves the step on screen, with its rows still under the adapter
        activity = open("CATEGORY", 2, "ADD", "unassigned_service_category_list");
        list = list(activity);
        list.getChildAt(0).findViewById(R.id.chkbox).performClick();
        activity.findViewById(R.id.save).performClick();
        // Waits until the latest dialog is no longer showing, so the save's reply has been handled
        // before the rows are counted.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        list.layout(0, 0, 320, 400);
        // Still three rows after the save, and the screen stays open.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void backInEditReturnsToTheService() {
        AddService activity = open(null, 1, "EDIT", "get_unassigned_address_list_by_service");
        activity.findViewById(R.id.back).performClick();
        assertOpensDetail(activity);
    }
}
