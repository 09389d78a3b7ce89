/*
 * Drives TabActivity under Robolectric against the test server from AppTestBase. Each test signs
 * in as DOCTOR and reaches the tab through the Dashboard list of DrawerActivity. It then clicks
 * buttons in the rows of the file RecyclerView, or in the dialogs they open, and checks the views
 * along with what the server received or now stores. The setUp leaves four file rows, so indexes
 * 1, 2 and 3 in the tests mean the image, the pdf and the memo. The pdf is the record stored under
 * drive_files id 3.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.BrowserActivity;
import com.selnero.doctor.sixhundredone.activities.DrawerActivity;
import com.selnero.doctor.sixhundredone.activities.NewDocumentMainTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class TabActivityTest extends AppTestBase {
    /**
     * Both fields are reassigned in the test that rebuilds the activity after editing a server
     * record, so later helpers act on the new list.
     */
    private TabActivity tab;
    private RecyclerView files;

    /** Opens the tab from its Dashboard row: the "Blood reports" folder, then the category's steps. */
    @Before
    public void openTheTab() {
        // Sign-in must come before the drawer is built, because setup() runs its whole
        // create-to-resume cycle at once.
        signIn(DOCTOR);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView rows = (ListView) drawer.findViewById(R.id.dashboard_list);
        // The loop does not stop at a match; the intent used below is the first one the drawer
        // started, taken from its shadow's queue.
        for (int i = 0; i < rows.getCount(); i++) {
            if (drawer.getString(R.string.tab_module).equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(null, i, i);
            }
        }
        // Building the tab from the captured intent gives it the same extras a real tap on the
        // Dashboard row would pass.
        tab = Robolectric.buildActivity(TabActivity.class, shadowOf(drawer).getNextStartedActivity()).setup().get();
        files = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // The adapter fills after the steps request returns, so the test waits on a condition
        // rather than reading the count at once.
        awaitAction("tab_get_category_steps", 1);
        await(() -> files.getAdapter().getItemCount() == 4);
    }

    /** Row n as laid out: video, image, pdf, memo. */
    private View row(int n) {
        // A RecyclerView creates view holders only after measure and layout. At 480 by 4000 pixels
        // all four rows are bound, so findViewHolderForAdapterPosition returns a holder for each
        // index used here.
        files.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 480, 4000);
        return files.findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * Returns the newest dialog even if this click opened none, so callers use it only for buttons
     * that open a dialog.
     */
    private Dialog click(int row, int button) {
        row(row).findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheFolderBesideTheStepsOfTheCategory() {
        // The title shows the same string the Dashboard row was matched on in setUp.
        assertEquals(tab.getString(R.string.tab_module), ((TextView) tab.findViewById(R.id.title)).getText().toString());
        assertEquals("cbc_report.pdf", ((TextView) row(2).findViewById(R.id.foldername)).getText().toString());
        assertEquals("Repeat the blood count after two weeks.", ((TextView) row(3).findViewById(R.id.foldername)).getText().toString());
        // The memo row has no file, so its download button is hidden.
        assertEquals(View.GONE, row(3).findViewById(R.id.download).getVisibility());
        RecyclerView steps = (RecyclerView) tab.findViewById(R.id.tab_steps_list);
        assertEquals(4, steps.getAdapter().getItemCount());
    }

    @Test
    public void opensAnImageInPlaceAndADocumentInTheBrowser() {
        click(1, R.id.image);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A pdf is not opened in place: it starts BrowserActivity with a URL of the server
        // address, the bucket and the file name.
        click(2, R.id.image);
        Intent browser = shadowOf(tab).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.url() + "/example-bucket/cbc_report.pdf", browser.getStringExtra("URL"));
    }

    @Test
    public void downloadsAFileWithProgress() throws Exception {
        // Clicking download swaps the button for the progress view before any transfer runs.
        click(2, R.id.download);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.dProgress).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.download).getVisibility());
        // Robolectric only records started services, so the test builds TransferService from the
        // captured intent and delivers startCommand itself to run the download.
        Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TransferService.class, transfer).create().startCommand(0, 1);
        await(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        File local = new File(Environment.getExternalStorageDirectory(), "mBroadcast/Selnero Doctor/cbc_report.pdf");
        // The saved file must hold exactly the bytes the server keeps under the object key.
        assertArrayEquals(server.object("selnero/cbc_report.pdf"), Files.readAllBytes(local.toPath()));
        // The progress view is hidden again once the transfer completes.
        assertEquals(View.GONE, row(2).findViewById(R.id.dProgress).getVisibility());
    }

    @Test
    public void copiesAndSharesAFileLinkAndAMemo() {
        ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link button both copies the URL to the clipboard and starts a chooser whose wrapped
        // intent carries a share message ending in that URL.
        click(2, R.id.link);
        String url = server.url() + "/example-bucket/cbc_report.pdf";
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(tab).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(" has shared file cbc_report.pdf click here " + url));

        // A long click on the memo text copies the memo itself.
        row(3).findViewById(R.id.foldername).performLongClick();
        assertEquals("Repeat the blood count after two weeks.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharesAFileInEachOfTheThreeWays() {
        // First way: a typed mobile number. The request carries drive_file_id 3, the pdf's record.
        Dialog share = click(2, R.id.share);
        ((EditText) share.findViewById(R.id.edtName)).setText("9123456780");
        share.findViewById(R.id.submit).performClick();
        await(() -> "File Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, lastSent("add_share").get("drive_file_id").getAsInt());

        // Registers the contacts provider from NewDocumentMainTest, so the picked data row 7 can
        // be read back.
        Robolectric.buildContentProvider(NewDocumentMainTest.Contacts.class).create(ContactsContract.AUTHORITY);
        share = click(2, R.id.share);
        share.findViewById(R.id.pickcontact).performClick();
        // receiveResult feeds the pick back as if the contact picker had returned that Uri.
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        // The preview joins the contact's name and number with "-", and only the number is sent.
        assertEquals("Meera Iyer-+91 90000 00007", ((EditText) share.findViewById(R.id.edtPreview)).getText().toString());
        share.findViewById(R.id.submit).performClick();
        // A count of 2 marks this as the second add_share of the test.
        awaitAction("add_share", 2);
        assertEquals("+91 90000 00007", lastSent("add_share").getAsJsonArray("share_with_mobile").get(0).getAsJsonObject().get("mobile").getAsString());

        share = click(2, R.id.share);
        // Third way: the Group view. Typing in its search narrows the subscriber list to one.
        share.findViewById(R.id.Group).performClick();
        ((EditText) share.findViewById(R.id.edtsearch)).setText("meena");
        RecyclerView subscribers = (RecyclerView) share.findViewById(R.id.spinnerSub);
        await(() -> subscribers.getAdapter().getItemCount() == 1);
        // The subscriber list needs its own measure and layout before its first holder exists to
        // be clicked.
        subscribers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        subscribers.layout(0, 0, 480, 600);
        subscribers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        share.findViewById(R.id.submitsub).performClick();
        awaitAction("add_share", 3);
        JsonObject sent = lastSent("add_share");
        assertEquals("9000000001", sent.getAsJsonArray("share_with_mobile").get(0).getAsJsonObject().get("mobile").getAsString());
        // A share to a chosen subscriber is sent with channel_id 0.
        assertEquals(0, sent.get("channel_id").getAsInt());
        assertEquals(6, server.table("shares").size());
    }

    @Test
    public void deletesAFileAndReloads() {
        // The row goes at once (3 rows before the server answers); the second get_folder_file_list
        // is the reload, and the count stays 3 after it.
        click(2, R.id.delete).findViewById(R.id.submit).performClick();
        assertEquals(3, files.getAdapter().getItemCount());
        await(() -> "File deleted".equals(ShadowToast.getTextOfLatestToast()));
        awaitAction("get_folder_file_list", 2);
        assertNull(server.find("drive_files", "id", "3"));
        assertEquals(3, files.getAdapter().getItemCount());
    }

    @Test
    public void unsharesAFile() {
        // Unsharing also drops the row from the list, and the share record with id 3 is removed on
        // the server.
        click(2, R.id.unshare).findViewById(R.id.submit).performClick();
        await(() -> files.getAdapter().getItemCount() == 3);
        assertNull(server.find("shares", "id", "3"));
    }

    @Test
    public void filtersIgnoringCaseAndAnImageRowAfterAVideoShowsTheImage() {
        EditText search = (EditText) tab.findViewById(R.id.edtSearch);
        // Upper-case "SCAN" still matches one row, so the filter ignores case. That row must show
        // its image view and hide the video message view.
        search.setText("SCAN");
        await(() -> files.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.videoViewMsg).getVisibility());
    }

    @Test
    public void searchesTheSubscribersIgnoringCasePastOneWithNoName() {
        // Waits until the subscriber list is loaded into AppGlobals, then clears the name of its
        // third entry. The search must then pass that entry and still find the one match for
        // "Meena".
        awaitAction("get_subscriber_list_for_dropdown", 1);
        AppGlobals.getSubscriberListGlobal().get(2).setUsername(null);
        Dialog share = click(2, R.id.share);
        share.findViewById(R.id.Group).performClick();
        ((EditText) share.findViewById(R.id.edtsearch)).setText("Meena");
        RecyclerView subscribers = (RecyclerView) share.findViewById(R.id.spinnerSub);
        await(() -> subscribers.getAdapter().getItemCount() == 1);
    }

    @Test
    public void offersADownloadedFileOfAnyOtherTypeToAViewerOfIt() throws Exception {
        // Turns the pdf record into an OTHER type with a text file key. The activity is rebuilt
        // with the same intent, so the list is fetched again with the change.
        JsonObject record = server.find("drive_files", "id", "3");
        record.addProperty("file_type", "OTHER");
        record.addProperty("download_key", "notes.txt");
        tab = Robolectric.buildActivity(TabActivity.class, tab.getIntent()).setup().get();
        files = (RecyclerView) tab.findViewById(R.id.recyclerView);
        await(() -> files.getAdapter().getItemCount() == 4);
        // Writes the file in advance, so the row finds it already downloaded.
        File local = new File(Environment.getExternalStorageDirectory(), "mBroadcast/Selnero Doctor/notes.txt");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), "Fasting sugar 92".getBytes());
        // Registers a viewer for text/plain, so there is an activity that can open the file.
        ComponentName viewer = new ComponentName("org.example.notes", "org.example.notes.ViewActivity");
        IntentFilter text = new IntentFilter(Intent.ACTION_VIEW);
        text.addDataType("text/plain");
        shadowOf(tab.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(tab.getPackageManager()).addIntentFilterForActivity(viewer, text);

        click(2, R.id.image);
        // The click starts a chooser. Its wrapped intent resolves first to the registered viewer,
        // so it carries the text/plain type.
        Intent open = shadowOf(tab).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(viewer, tab.getPackageManager().queryIntentActivities(open, 0).get(0).activityInfo.getComponentName());
    }
}
