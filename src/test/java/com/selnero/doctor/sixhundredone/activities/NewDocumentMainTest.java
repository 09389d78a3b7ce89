/*
 * Tests the document screen's three-tab pager: the doctor's own folders in a RecyclerView on tab
 * 0, received folders on tab 1 and received files on tab 2. It also covers the folder rows' menu
 * and dialogs. openMyFolders signs in as the doctor, opens tab 0 and waits until its fragment
 * exists and shows three folders, so every test starts from that list. tab(n) lays out the view of
 * the pager fragment for tab n, folder() and folderName() read a bound row, menuItem() picks from
 * a row's popup menu, and clickForDialog() clicks a row control and returns the dialog it opened.
 * The share tests cover typed numbers, a picked contact and the subscriber list, and each checks
 * the last add_share request body.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.clipboard.LiveModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewDocumentMainTest extends AppTestBase {
    private NewDocumentMain main;

    @Before
    public void openMyFolders() {
        signIn(DOCTOR);
        // FRAGID chooses the tab the activity opens on, and MOBILE is passed empty.
        main = Robolectric.buildActivity(NewDocumentMain.class, new Intent().putExtra("MOBILE", "").putExtra("FRAGID", 0)).setup().get();
        // The pager adds its fragments later, so this lookup can be null at first. The && keeps
        // tab(0) from being called until the fragment exists.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("android:switcher:2131755900:0") != null
                && ((RecyclerView) tab(0)).getAdapter().getItemCount() == 3);
    }

    /** The list the pager shows on tab n, laid out. */
    private View tab(int n) {
        // The pager tags each fragment with a string that ends in its position, so n selects the
        // tab.
        View list = main.getSupportFragmentManager().findFragmentByTag("android:switcher:2131755900:" + n).getView();
        // Exact specs with a tall 3000-pixel height lay out every row, so
        // findViewHolderForAdapterPosition and ListView children can reach rows further down the
        // list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private View folder(int position) {
        // Throws if no holder is laid out at that position, which is why tab() lays the list out
        // first.
        return ((RecyclerView) tab(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String folderName(int position) {
        return ((TextView) folder(position).findViewById(R.id.foldername)).getText().toString();
    }

    /** Picks item n of the row's popup menu: info, description, rename, share, link, shared with. */
    private void menuItem(int position, int n) {
        // The popup's content is read from the application shadow's latest popup window as a
        // ListView. performItemClick at position n picks that entry as a tap would.
        folder(position).findViewById(R.id.openMenu).performClick();
        ((ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, n, 0);
    }

    private Dialog clickForDialog(View view, int id) {
        // Assumes the click opens its dialog immediately. Otherwise getLatestDialog returns
        // whatever dialog was shown earlier.
        view.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsOwnFoldersAndEachTabReloadsWithItsHeader() {
        assertEquals(3, ((RecyclerView) tab(0)).getAdapter().getItemCount());
        assertEquals("Blood reports", folderName(0));
        assertEquals("4", ((TextView) folder(0).findViewById(R.id.filescount)).getText().toString());

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // Selecting tab 2 loads the received files and switches to the received-file header, after
        // which AppGlobals.documenttabcount reads 3.
        tabs.getTabAt(2).select();
        await(() -> ((ListView) tab(2)).getCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.DescHeadReceivedFile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.DescHeadMyFolder).getVisibility());
        assertEquals(3, AppGlobals.documenttabcount);
        ListView files = (ListView) tab(2);
        // Each file row shows the file name followed by the sender in parentheses.
        assertEquals("chest_xray.png (Ravi Kumar)", files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);
        // Tapping a file starts an activity whose URL extra ends with that file's bucket path.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("URL").endsWith("/example-bucket/chest_xray.png"));

        tabs.getTabAt(1).select();
        await(() -> ((ListView) tab(1)).getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.DescHeadReceivedFolder).getVisibility());
        ((ListView) tab(1)).performItemClick(null, 0, 0);
        // A received folder opens with id 4 and the UNSHARE flag, whereas own folders open with
        // DELETE, as opensAFolder checks.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(4, open.getIntExtra("ID", 0));
        assertEquals("UNSHARE", open.getStringExtra("FLAG"));
    }

    @Test
    public void theDashboardOpensMyFoldersAndANotificationItsTab() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView rows = (ListView) drawer.findViewById(R.id.dashboard_list);
        for (int i = 0; i < rows.getCount(); i++) {
            // Finds the medical records row by its string resource rather than by position. The
            // activity it starts must be NewDocumentMain opened on tab 0.
            if (drawer.getString(R.string.medical_records).equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(null, i, i);
            }
        }
        Intent open = shadowOf(drawer).getNextStartedActivity();
        assertEquals(NewDocumentMain.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("FRAGID", -1));

        // Opening with FRAGID 2 selects the third tab directly, and AppGlobals.documentapicount
        // then reads 3.
        NewDocumentMain files = Robolectric.buildActivity(NewDocumentMain.class, new Intent().putExtra("MOBILE", "").putExtra("FRAGID", 2)).setup().get();
        assertEquals(2, ((TabLayout) files.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(3, AppGlobals.documentapicount);
    }

    @Test
    public void aNotificationOpensReceivedFilesWithItsHeader() {
        NewDocumentMain files = Robolectric.buildActivity(NewDocumentMain.class, new Intent().putExtra("MOBILE", "").putExtra("FRAGID", 2)).setup().get();
        assertEquals(View.VISIBLE, files.findViewById(R.id.DescHeadReceivedFile).getVisibility());
        assertEquals(View.GONE, files.findViewById(R.id.DescHeadMyFolder).getVisibility());
    }

    @Test
    public void opensAFolder() {
        // img1 opens the folder detail, passing the folder's title, its id, the DELETE flag and
        // DOCUMENT as the origin.
        folder(0).findViewById(R.id.img1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Blood reports", open.getStringExtra("title"));
        assertEquals(1, open.getIntExtra("ID", 0));
        assertEquals("DELETE", open.getStringExtra("FLAG"));
        assertEquals("DOCUMENT", open.getStringExtra("WHERE"));
    }

    @Test
    public void showsInfoAndDescriptionCopiesTheLinkAndSendsToLiveMode() {
        // Menu entry 0 on folder 2 shows an info dialog with the folder kind and the patient id.
        // Entry 1 shows a folder's description in a dialog, and for folder 1, which has none, it
        // shows a toast instead.
        menuItem(2, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Patient Folder", ((TextView) info.findViewById(R.id.txthead)).getText().toString());
        assertEquals("P-104", ((TextView) info.findViewById(R.id.pId)).getText().toString());
        menuItem(0, 1);
        assertEquals("Lab reports of 2025", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
        menuItem(1, 1);
        assertEquals("No description available", ShadowToast.getTextOfLatestToast());

        // The link control copies the folder URL to the clipboard and then starts a share chooser.
        folder(0).findViewById(R.id.lllink).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://drive.clinic.example/folder/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // The clipboard control starts live mode and records folder 1 in the global clip model,
        // where the id reads back as the string "1".
        folder(0).findViewById(R.id.clipboard).performClick();
        assertEquals(LiveModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", AppGlobals.getClipGlobalmodel().getFolder_id());
    }

    @Test
    public void renamesAFolderButNotToNothing() {
        // An empty name is refused with a toast, and no rename_folder request is sent.
        Dialog rename = clickForDialog(folder(0), R.id.lledit);
        EditText name = (EditText) rename.findViewById(R.id.edtName);
        name.setText("");
        rename.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Folder Name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent("rename_folder"));

        name.setText("Lab reports");
        ((EditText) rename.findViewById(R.id.edtDescription)).setText("All labs");
        rename.findViewById(R.id.submit).performClick();
        // The row is rebound with the new name once the reply arrives. The description is checked
        // in the server's folders table.
        await(() -> "Lab reports".equals(folderName(0)));
        assertEquals("All labs", server.find("folders", "id", "1").get("description").getAsString());
    }

    @Test
    public void deletesAFolderAndSetsWhoMayAddFiles() {
        // Confirming the delete on folder 1 drops the adapter to two rows at once. A refetch then
        // shows the folder gone from the server, and the former third folder moves to position 1.
        clickForDialog(folder(1), R.id.lldelete).findViewById(R.id.submit).performClick();
        assertEquals(2, ((RecyclerView) tab(0)).getAdapter().getItemCount());
        awaitAction("get_my_folder_list", 2);
        assertNull(server.find("folders", "id", "2"));
        assertEquals("Aarav growth", folderName(1));

        // Confirming the sharable dialog on folder 0 sets allow_add_file to YES on the server and
        // refetches the list.
        clickForDialog(folder(0), R.id.llsharable).findViewById(R.id.submit).performClick();
        awaitAction("get_my_folder_list", 3);
        assertEquals("YES", server.find("folders", "id", "1").get("allow_add_file").getAsString());
    }

    @Test
    public void sharesByATenDigitNumberAndShowsWhoHasTheFolder() {
        Dialog share = clickForDialog(folder(0), R.id.llshare);
        // AppGlobals.shareDialogVisible reads 1 while the share dialog is open.
        assertEquals(1, AppGlobals.shareDialogVisible);
        EditText number = (EditText) share.findViewById(R.id.edtName);
        // A five-digit number is rejected with a toast. A ten-digit number is sent with +91
        // prefixed, so 9123456780 becomes +919123456780, and the row's share count becomes 1.
        number.setText("90000");
        share.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Valid Number", ShadowToast.getTextOfLatestToast());

        number.setText("9123456780");
        share.findViewById(R.id.submit).performClick();
        await(() -> "1".equals(((TextView) folder(0).findViewById(R.id.shareCount)).getText().toString()));
        assertEquals("Folder Shared Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("+919123456780", lastSent("add_share").getAsJsonArray("share_with_mobile").get(0).getAsJsonObject().get("mobile").getAsString());

        // Entry 5, shared with, loads later and then opens an AlertDialog that lists each
        // recipient as name followed by mobile.
        menuItem(0, 5);
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("Ravi Kumar +919123456780",
                ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }

    /** A phone book with one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with the same single row, whatever the uri, selection or order.
            // The values are placed by position in the requested projection, so a projection of
            // any length other than two makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Meera Iyer", "+91 90000 00007"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void sharesWithAPickedContact() {
        // Registers the provider under the contacts authority, so Contacts answers the activity's
        // query for the picked contact URI.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        Dialog share = clickForDialog(folder(0), R.id.llshare);
        share.findViewById(R.id.pickcontact).performClick();
        // The pick-contact click starts an activity for a result. Returning RESULT_OK with a
        // contact data URI stands for the user choosing that contact.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        // The preview joins name and number with a hyphen. The request sends both parts as the
        // contact gave them, with no +91 added to the number.
        assertEquals("Meera Iyer-+91 90000 00007", ((EditText) share.findViewById(R.id.edtPreview)).getText().toString());
        share.findViewById(R.id.submit).performClick();
        awaitAction("add_share", 1);
        JsonObject contact = lastSent("add_share").getAsJsonArray("share_with_mobile").get(0).getAsJsonObject();
        assertEquals("Meera Iyer", contact.get("name").getAsString());
        assertEquals("+91 90000 00007", contact.get("mobile").getAsString());
    }

    @Test
    public void sharesWithASubscriber() {
        Dialog share = clickForDialog(folder(0), R.id.llshare);
        share.findViewById(R.id.Group).performClick();
        RecyclerView subscribers = (RecyclerView) share.findViewById(R.id.spinnerSub);
        // The Group control loads subscribers into spinnerSub later, so the test waits for its
        // adapter before laying the list out.
        await(() -> subscribers.getAdapter() != null);
        subscribers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        subscribers.layout(0, 0, 480, 600);
        assertEquals(3, subscribers.getAdapter().getItemCount());
        // Clicking the second subscriber fills the preview with name and number, and submitsub
        // shares with that number exactly as listed.
        subscribers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Meena S 9000000001", ((EditText) share.findViewById(R.id.edtPreview)).getText().toString());
        share.findViewById(R.id.submitsub).performClick();
        awaitAction("get_my_folder_list", 2);
        assertEquals("9000000001", lastSent("add_share").getAsJsonArray("share_with_mobile").get(0).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void scrollingTheSubscribersAddsTheNextPageAsNewRows() {
        int[] inserted = subscribersNextPage(() -> {
            Dialog share = clickForDialog(folder(0), R.id.llshare);
            share.findViewById(R.id.Group).performClick();
            return (RecyclerView) share.findViewById(R.id.spinnerSub);
        });
        // The expected array gives the sizes of the two insertions: 20 rows for the first page,
        // then 5 new rows for the next page.
        assertArrayEquals(new int[]{20, 5}, inserted);
    }
}
