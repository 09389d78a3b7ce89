/*
 * Tests the document folder screen, which lists the files of folder 1 opened with delete rights,
 * against the fake server's drive files and shares. Before each test the screen is opened signed
 * in as the doctor, and the test waits for the first list request and four rows. Rows are read
 * only after the RecyclerView is measured and laid out. The tests then cover memo expansion, link
 * copying, download and playback, opening files that are not downloaded, deleting, unsharing and
 * sharing, and filtering. detail and files are rebuilt for every test.
 */
package com.selnero.doctor.sixhundredone.activities;

import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.runTransfer;
import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.saved;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class DocumentDetailActivityTest extends AppTestBase {
    private DocumentDetailActivity detail;
    private RecyclerView files;

    @Before
    public void openBloodReports() {
        signIn(DOCTOR);
        // FLAG DELETE and WHERE DOCUMENT are the extras this screen is opened with here; the
        // share, unshare and delete buttons used below appear on rows opened this way.
        detail = Robolectric.buildActivity(DocumentDetailActivity.class, new Intent().putExtra("title", "Blood reports").putExtra("ID", 1)
                .putExtra("FLAG", "DELETE").putExtra("WHERE", "DOCUMENT")).setup().get();
        files = (RecyclerView) detail.findViewById(R.id.recyclerView);
        awaitRows(4);
    }

    private void awaitRows(int count) {
        // Only the first list request is awaited here; tests that trigger a refetch wait for the
        // second one themselves.
        awaitAction("get_folder_file_list", 1);
        await(() -> files.getAdapter().getItemCount() == count);
    }

    /** Row n as laid out: video, image, pdf, memo. */
    private View row(int n) {
        // A RecyclerView binds view holders only during layout, and
        // findViewHolderForAdapterPosition gives null for positions not laid out. The 4000 px
        // height fits all four rows.
        files.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 480, 4000);
        return files.findViewHolderForAdapterPosition(n).itemView;
    }

    private Dialog confirm(int row, int button) {
        // The button's dialog is taken as the latest one shown, so it has to be read straight
        // after the tap.
        row(row).findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsFilesAndExpandsAMemo() {
        assertEquals("Blood reports", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("cbc_report.pdf", ((TextView) row(2).findViewById(R.id.foldername)).getText().toString());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.videoViewMsg).getVisibility());
        TextView memo = (TextView) row(3).findViewById(R.id.foldername);
        assertEquals("Repeat the blood count after two weeks.", memo.getText().toString());
        assertEquals(View.GONE, row(3).findViewById(R.id.download).getVisibility());
        // Expanding the memo swaps the label to "Hide.." and lifts the line limit to
        // Integer.MAX_VALUE.
        row(3).findViewById(R.id.loadMore).performClick();
        assertEquals("Hide..", ((TextView) row(3).findViewById(R.id.loadMore)).getText().toString());
        assertEquals(Integer.MAX_VALUE, memo.getMaxLines());

        // The link button puts the file's server URL on the clipboard as the first clip item.
        row(2).findViewById(R.id.link).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/example-bucket/cbc_report.pdf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void downloadsWithProgressThenPlaysTheLocalCopy() throws Exception {
        // 300000 zero bytes are stored under the video's key, so the saved file can be compared
        // byte for byte.
        byte[] video = new byte[300000];
        server.putObject("example-bucket/walk_test.mp4", video);
        row(0).findViewById(R.id.download).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.dProgress).getVisibility());
        runTransfer();
        File local = saved(detail, "walk_test.mp4");
        await(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(video, Files.readAllBytes(local.toPath()));
        assertEquals(View.GONE, row(0).findViewById(R.id.dProgress).getVisibility());

        // With a local copy, the video tap starts zoom typed VIDEO. The player is found as the
        // last child of the view holding R.id.text, and its path is the downloaded file.
        row(0).findViewById(R.id.video_tag).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals("VIDEO", zoom.getStringExtra("TYPE"));
        ZoomActivity player = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
        ViewGroup screen = (ViewGroup) player.findViewById(R.id.text).getParent();
        VideoView view = (VideoView) screen.getChildAt(screen.getChildCount() - 1);
        assertEquals(local.getPath(), shadowOf(view).getVideoPath());
    }

    @Test
    public void opensFilesThatAreNotDownloaded() {
        // None of these files is on disk: the pdf opens the browser screen, the video opens an
        // intent on its server URL, and the image shows a dialog.
        row(2).findViewById(R.id.image).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.url() + "/example-bucket/cbc_report.pdf", browser.getStringExtra("URL"));

        row(0).findViewById(R.id.video_tag).performClick();
        assertEquals(server.url() + "/example-bucket/walk_test.mp4", shadowOf(detail).getNextStartedActivity().getDataString());

        row(1).findViewById(R.id.image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletesAFile() {
        // The row leaves the adapter as soon as the delete is confirmed, before the server
        // answers. The refetch that follows, the second list request, still gives 3 rows and the
        // record with id 3 is gone.
        confirm(2, R.id.delete).findViewById(R.id.submit).performClick();
        assertEquals(3, files.getAdapter().getItemCount());
        await(() -> "File deleted".equals(ShadowToast.getTextOfLatestToast()));
        awaitAction("get_folder_file_list", 2);
        assertNull(server.find("drive_files", "id", "3"));
        assertEquals(3, files.getAdapter().getItemCount());
    }

    @Test
    public void unsharesAFile() {
        // Unsharing row 2 removes share 3 and its row. Row 0 has no share, so the server answers
        // "No share found" and the count stays at 3.
        confirm(2, R.id.unshare).findViewById(R.id.submit).performClick();
        await(() -> files.getAdapter().getItemCount() == 3);
        assertNull(server.find("shares", "id", "3"));

        confirm(0, R.id.unshare).findViewById(R.id.submit).performClick();
        await(() -> "No share found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, files.getAdapter().getItemCount());
    }

    @Test
    public void sharesAFileWithATypedNumber() {
        Dialog share = confirm(2, R.id.share);
        assertEquals("File Share", ((TextView) share.findViewById(R.id.txthead)).getText().toString());
        ((EditText) share.findViewById(R.id.edtName)).setText("9123456780");
        share.findViewById(R.id.submit).performClick();
        await(() -> "File Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2's file is drive file 3, and it is shared as a FILE object.
        assertEquals(3, lastSent("add_share").get("drive_file_id").getAsInt());
        assertEquals("FILE", lastSent("add_share").get("shared_object").getAsString());
    }

    @Test
    public void aNumberTypedAfterPickingAContactIsTheOneSharedWith() {
        // The contacts provider from NewDocumentMainTest is registered under the contacts
        // authority, so the picked contact URI resolves.
        Robolectric.buildContentProvider(NewDocumentMainTest.Contacts.class).create(ContactsContract.AUTHORITY);
        Dialog share = confirm(2, R.id.share);
        share.findViewById(R.id.pickcontact).performClick();
        // The pick is answered by hand with contact data row 7. Switching to typed input
        // afterwards must replace that contact, so only the typed number is sent, with +91 added
        // in front.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        share.findViewById(R.id.inputnumber).performClick();
        ((EditText) share.findViewById(R.id.edtName)).setText("9123456780");
        share.findViewById(R.id.submit).performClick();
        awaitAction("add_share", 1);
        JsonArray with = lastSent("add_share").getAsJsonArray("share_with_mobile");
        assertEquals(1, with.size());
        assertEquals("+919123456780", with.get(0).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void scrollingTheSubscribersAddsTheNextPageAsNewRows() {
        // The helper is given a way to open the subscriber list in the share dialog's Group mode
        // and reports the rows inserted per page; 20 and then 5 are expected.
        int[] inserted = subscribersNextPage(() -> {
            Dialog share = confirm(2, R.id.share);
            share.findViewById(R.id.Group).performClick();
            return (RecyclerView) share.findViewById(R.id.spinnerSub);
        });
        assertArrayEquals(new int[]{20, 5}, inserted);
    }

    @Test
    public void filtersIgnoringCaseAndARowShowsItsOwnKindOfFile() {
        EditText search = (EditText) detail.findViewById(R.id.edtSearch);
        // "REPORT" in capitals still matches cbc_report.pdf. "scan" matches one row, whose image
        // view shows and whose video view is hidden.
        search.setText("REPORT");
        await(() -> files.getAdapter().getItemCount() == 1);
        assertEquals("cbc_report.pdf", ((TextView) row(0).findViewById(R.id.foldername)).getText().toString());

        search.setText("scan");
        await(() -> files.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.videoViewMsg).getVisibility());
    }
}
