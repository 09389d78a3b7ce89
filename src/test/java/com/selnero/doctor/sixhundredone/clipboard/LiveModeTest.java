/*
 * Drives the clipboard live-mode screen as a signed-in doctor. Before each test, LiveModeActivity
 * is opened from the intent that Util.deviceReconnection starts. Tests click quick-access tiles
 * found by their label, then check the requests sent, the dialogs shown, and the live patient kept
 * in AppGlobals. AppGlobals fields such as close_flag and visiblegraphs are static and outlive a
 * test, so they are reset before and after each test. The helpers locate dialogs and fields by
 * walking shown dialogs and view trees, since several have no usable id.
 */
package com.selnero.doctor.sixhundredone.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.utilities.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that all ten tiles are laid out. */
@Config(qualifiers = "h800dp")
public class LiveModeTest extends AppTestBase {
    /**
     * The activity that tile() and patient() read from; the exit test points it at the canvas
     * screen instead.
     */
    private LiveModeActivity screen;

    @Before
    public void openLiveMode() {
        signIn(DOCTOR);
        // A test sets this to 3, so it is zeroed before the screen opens.
        AppGlobals.visiblegraphs = 0;
        // With empty arguments, deviceReconnection starts live mode on the application context.
        // The started intent is read back and used to build the screen, so it keeps that intent's
        // extras.
        Util.deviceReconnection("", "", "", "", RuntimeEnvironment.getApplication());
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(LiveModeActivity.class, live).setup().get();
        // Idling lets the RecyclerView lay out its tiles, because tile() only sees laid-out
        // children.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Other tests' DrawerActivity would reopen live mode. */
    @After
    public void leaveLiveMode() {
        AppGlobals.close_flag = 0;
        AppGlobals.visiblegraphs = 0;
    }

    private RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    private void tile(String name) {
        // Only children that are laid out are searched, so a tile outside the layout raises
        // AssertionError. The click goes to the tile's rlmain view, not to the tile root.
        RecyclerView tiles = list(screen.getWindow().getDecorView(), R.id.quick_access_list);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.text)).getText().toString().equals(name)) {
                tile.findViewById(R.id.rlmain).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private String patient() {
        return ((TextView) screen.findViewById(R.id.patient_info)).getText().toString();
    }

    /** The newest shown dialog holding the view (progress dialogs come and go above them). */
    private static Dialog dialogWith(int id) {
        // Searches from the newest shown dialog back to the oldest, so a reopened search dialog is
        // found before a stale one.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Opens a category's search, searches and picks the first result. */
    private void pick(String tileName, String search, int searchesBefore) {
        tile(tileName);
        // Opening a category sends one search on its own and pressing go sends a second. With
        // searchesBefore at 0 the counts awaited are therefore 1, then 2.
        awaitAction("clipboard_search", searchesBefore + 1);
        Dialog dialog = dialogWith(R.id.search_text);
        ((EditText) dialog.findViewById(R.id.search_text)).setText(search);
        dialog.findViewById(R.id.search_go).performClick();
        awaitAction("clipboard_search", searchesBefore + 2);
        RecyclerView results = list(dialog.getWindow().getDecorView(), R.id.search_list);
        // The search is expected to narrow the results to a single row.
        await(() -> results.getChildCount() == 1);
        results.getChildAt(0).findViewById(R.id.crd).performClick();
        // Picking a result closes the search dialog.
        assertFalse(dialog.isShowing());
    }

    private static EditText editText(View view) {
        // Searches depth-first and returns the first EditText in the tree, or null if there is
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private AlertDialog alert() {
        // Casts the newest dialog to the support AlertDialog, so it fails if the newest dialog is
        // of another kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchesACategoryAndPicksThePatient() {
        // Right after opening there is no live patient, and close_flag has become 1.
        assertEquals(screen.getString(R.string.so_no_patient), patient());
        assertEquals(1, AppGlobals.close_flag);
        tile("Folders");
        awaitAction("clipboard_search", 1);
        // The Folders tile searches with data_type FOLDER, and its first, unfiltered search gives
        // two results.
        assertEquals("FOLDER", lastSent("clipboard_search").get("data_type").getAsString());
        RecyclerView results = list(dialogWith(R.id.search_list).getWindow().getDecorView(), R.id.search_list);
        await(() -> results.getChildCount() == 2);
        // One search has already been sent, so pick waits for counts 2 and 3.
        pick("Folders", "meena", 1);
        assertEquals("Meena S (9000000001)", patient());
        // A folder pick sets the folder id and leaves the appointment id empty.
        assertEquals("2", AppGlobals.getClipGlobalmodel().getFolder_id());
        assertEquals("", AppGlobals.getClipGlobalmodel().getAppointment_id());
    }

    @Test
    public void anAddedPatientBecomesLiveAndIsFoundByTheNextSearch() {
        tile("Add patient");
        Dialog dialog = dialogWith(R.id.patient_name);
        ((EditText) dialog.findViewById(R.id.patient_name)).setText("Kiran Rao");
        ((EditText) dialog.findViewById(R.id.patient_mobile)).setText("9000000007");
        // Saving sends clipboard_add_patient and makes the new patient live.
        dialog.findViewById(R.id.save).performClick();
        awaitAction("clipboard_add_patient", 1);
        assertEquals("Kiran Rao (9000000007)", patient());
        // The added patient is then found by a search that has no earlier searches in this test.
        pick("Folders", "kiran", 0);
        assertEquals("5", AppGlobals.getClipGlobalmodel().getFolder_id());
    }

    @Test
    public void tagsTaggingAndUploadAreStoredForTheLivePatient() {
        tile("Upload offline notes");
        // The upload request is still sent without a patient, and the refusal comes back as a
        // toast.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAction("clipboard_upload", 1);
        assertEquals("Select a patient first", ShadowToast.getTextOfLatestToast());

        // An empty search picks the first appointment; its id, 41, is sent with the tag below.
        pick("Appointments", "", 0);
        tile("Prescription tags");
        awaitAction("clipboard_tag_list", 1);
        // Picks the second entry of the tag list.
        alert().getListView().performItemClick(null, 1, 1);
        awaitAction("clipboard_add_tag", 1);
        assertEquals("Cough", lastSent("clipboard_add_tag").get("tag").getAsString());
        assertEquals("41", lastSent("clipboard_add_tag").get("appointment_id").getAsString());
        tile("Tagging");
        // The Tagging dialog's field is found by walking its view tree.
        editText(alert().getWindow().getDecorView()).setText("Review in a week");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAction("clipboard_add_tag", 2);
        assertEquals("TAGGING", lastSent("clipboard_add_tag").get("tag_type").getAsString());
        // Both the picked tag and the typed tagging note end up as rows in the server's
        // patient_tags table.
        assertEquals(2, server.table("patient_tags").size());
        tile("Upload offline notes");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAction("clipboard_upload", 2);
        // With a patient picked, the same upload now succeeds.
        assertEquals("Live notes uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGrowthChartNeedsAPickedChildAndTagsWaitForUnsavedGraphs() {
        tile("Growth chart");
        // Without a picked child, the Growth chart tile sends no graph request.
        assertEquals(0, sent("get_graph_list"));
        // Picking from Vaccination makes a child live; its id is sent as child_id.
        pick("Vaccination", "aarav", 0);
        tile("Growth chart");
        awaitAction("get_graph_list", 1);
        assertEquals(1, lastSent("get_graph_list").get("child_id").getAsInt());
        // The graph dialog lists one graph, and the tile list is hidden while it is open.
        assertEquals(1, alert().getListView().getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.quick_access_list).getVisibility());

        // The quick_access button shows the tiles again; idling lets them lay out before tile()
        // reads them.
        screen.findViewById(R.id.quick_access).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With visiblegraphs above 0, the Milestones tile sends no clipboard_tag_list request.
        AppGlobals.visiblegraphs = 3;
        tile("Milestones");
        assertEquals(0, sent("clipboard_tag_list"));
    }

    @Test
    public void theTileFilterKeepsMatchesAndAnEmptyOneShowsAll() {
        EditText filter = (EditText) screen.findViewById(R.id.quick_search);
        RecyclerView tiles = (RecyclerView) screen.findViewById(R.id.quick_access_list);
        filter.setText("VAC");
        // The filter narrows the tiles to one, and clearing it brings back all ten.
        await(() -> tiles.getAdapter().getItemCount() == 1);
        filter.setText("");
        await(() -> tiles.getAdapter().getItemCount() == 10);
    }

    @Test
    public void exitClosesLiveModeOnTheCanvasToo() {
        // The canvas screen is a LiveModeActivity and sets CanvasClipflag to 1 when it is created.
        LiveModeActivity canvas = Robolectric.buildActivity(CanvasClipboardActivity.class).setup().get();
        assertEquals(1, AppGlobals.CanvasClipflag);
        // Reassigned so that tile() searches the canvas instead of the first screen.
        screen = canvas;
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tile("Exit");
        // Confirming Exit resets close_flag to 0 and finishes the canvas.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, AppGlobals.close_flag);
        assertTrue(canvas.isFinishing());
    }
}
