package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddCollaboratorTest extends AppTestBase {

    /** The drawer's collaborator list, then the seeded channel's collaborators. */
    private AddCollaborator openChannel() {
        signIn(DOCTOR);
        UserCollaborator channels = Robolectric.buildActivity(UserCollaborator.class).setup().get();
        // Waits for the channel list reply so the list has rows before its first item is clicked.
        awaitAction("get_channel_list", 1);
        ListView list = (ListView) channels.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(channels).getNextStartedActivity();
        // Position 0 must open the collaborators of channel 1.
        assertEquals(1, next.getIntExtra("ID", 0));
        AddCollaborator screen = Robolectric.buildActivity(AddCollaborator.class, next).setup().get();
        awaitAction("get_collaborator_list", 1);
        return screen;
    }

    private static ListView rows(Activity screen) {
        return (ListView) screen.findViewById(R.id.lvCollaborator);
    }

    @Test
    public void listsAndInvitesByATenDigitNumber() {
        AddCollaborator screen = openChannel();
        assertEquals(1, lastSent("get_collaborator_list").get("channel_id").getAsInt());
        assertEquals(2, rows(screen).getAdapter().getCount());
        // The first row shows the number 9123456780, its bottom bar visible and its spinner on
        // position 1, while the second row's bar is gone.
        View active = rows(screen).getChildAt(0);
        assertEquals("9123456780", ((TextView) active.findViewById(R.id.txtcontactnumber)).getText().toString());
        assertEquals(View.VISIBLE, active.findViewById(R.id.llbottom).getVisibility());
        assertEquals(1, ((Spinner) active.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(View.GONE, rows(screen).getChildAt(1).findViewById(R.id.llbottom).getVisibility());

        screen.findViewById(R.id.add_collaboator).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = (EditText) dialog.findViewById(R.id.et_contact);
        // Nine digits keep the add button hidden and the contact picker shown; the tenth digit
        // must bring the add button up.
        number.setText("900000000");
        assertEquals(View.GONE, dialog.findViewById(R.id.addascollaborator).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.selectfromcontact).getVisibility());
        number.setText("9000000005");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.addascollaborator).getVisibility());
        dialog.findViewById(R.id.addascollaborator).performClick();
        awaitAction("send_collaborator_request", 1);
        assertEquals("9000000005", lastSent("send_collaborator_request").get("col_mobile").getAsString());
        assertFalse(dialog.isShowing());
        // The sent invite must appear at once as a third row and be stored on the server as
        // Pending.
        assertEquals(3, rows(screen).getAdapter().getCount());
        assertEquals("Pending", server.find("collaborators", "col_mobile", "9000000005").get("col_status").getAsString());
    }

    @Test
    public void removesOneAndChangesOnlyTheTouchedRole() {
        AddCollaborator screen = openChannel();
        Spinner spinner = (Spinner) rows(screen).getChildAt(0).findViewById(R.id.spinner);
        // A touch goes to the spinner before the selection, as it would from a user. Selecting
        // position 0 must then send the role User, which the server stores as USER.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(0);
        awaitAction("change_collaborator_role", 1);
        assertEquals("User", lastSent("change_collaborator_role").get("role").getAsString());
        assertEquals("USER", server.find("collaborators", "col_id", "1").get("col_role").getAsString());

        // Removes the second row, which must vanish from the list and take collaborator id 2 off
        // the server.
        rows(screen).getChildAt(1).findViewById(R.id.remove).performClick();
        awaitAction("cancel_collaborator_request", 1);
        assertEquals("Collaborator removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(screen).getAdapter().getCount());
        assertNull(server.find("collaborators", "col_id", "2"));
        // the rows rebound after the removal send no further role change
        await(() -> rows(screen).getChildCount() == 1);
        assertEquals(1, sent("change_collaborator_role"));
        // the rebound row shows the role that was sent
        assertEquals(0, ((Spinner) rows(screen).getChildAt(0).findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void aPickedContactFillsTheNumberWithoutItsCountryCode() {
        // The phone-book provider is registered before the screen opens so the contact picker's
        // lookup has data to read.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddCollaborator screen = openChannel();
        // The empty-list label is forced visible so it can be clicked; clicking it must open the
        // same invite dialog.
        screen.findViewById(R.id.txtNoCollaborator).setVisibility(View.VISIBLE);
        screen.findViewById(R.id.txtNoCollaborator).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.selectfromcontact).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Data row 6 of the phone book is returned as the pick. The field must then hold its ten
        // digits without the country code, so the add button shows.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/6")));
        assertEquals("9000000007", ((EditText) dialog.findViewById(R.id.et_contact)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.addascollaborator).getVisibility());
    }

    /** The medical-records test's phone book, asked for all columns as the picker does. */
    public static class Contacts extends NewDocumentMainTest.Contacts {
        /**
         * Narrows every query to the name and number columns, whatever projection the caller
         * passed, before the parent provider answers.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return super.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, selection, args, order);
        }
    }
}
