/*
 * Robolectric tests drive DrawerActivity through start-up, the version and maintenance dialogs,
 * the token tracker, the branch picker, the drawer header links, the location popup, permission
 * requests, notification counters, menu actions, logout and back handling. Each test checks views
 * and the requests the test server records. Most tests go through start, which signs in, builds
 * and sets up the activity through the kept controller, and waits for two start-up requests. The
 * controller lets a test pause and resume the same instance to rerun resume-time work. AppGlobals
 * statics outlive one activity, so some tests set them before building and reset them afterwards.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.cropper.CropActivity;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.clipboard.LiveModeActivity;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.database.DatabaseMgr;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.datamodels.DrawerContent;
import com.selnero.doctor.sixhundredone.fragments.Dashboard;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class DrawerActivityTest extends AppTestBase {

    /**
     * Set by each start call so a test can pause and resume the same activity.
     * hospitalWithoutBranchPicksOneAndKeepsIt builds its own activity and leaves this field alone.
     */
    private ActivityController<DrawerActivity> controller;

    /**
     * setup() runs create, start and resume. Waiting for one dashboard tracker request and one
     * cms_pages request means assertions run after both replies. The counts given to awaitAction
     * are totals since the test began, so later waits in a test use higher numbers, as the third
     * tracker request in patientWithTwoQueuesOpensTheTokenList.
     */
    private DrawerActivity start(String mobile, Intent intent) {
        signIn(mobile);
        controller = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        awaitAction("appointment_dashboard_tracker_doctor", 1);
        awaitAction("cms_pages", 1);
        return controller.get();
    }

    private DrawerActivity start(String mobile) {
        return start(mobile, new Intent());
    }

    /**
     * Searches only under the list_slidermenu ListView, so the result is a view inside the
     * drawer's list or null when the list has no view with that id.
     */
    private View header(DrawerActivity drawer, int id) {
        return ((ListView) drawer.findViewById(R.id.list_slidermenu)).findViewById(id);
    }

    @Test
    public void startsWithTheDashboardAndTheServerDrawerPages() {
        // Set before start so the resume inside setup() has a user log to send.
        AppGlobals.add_user_log = true;
        DrawerActivity drawer = start(DOCTOR);
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Dashboard);
        ListView pages = (ListView) drawer.findViewById(R.id.list_slidermenu);
        // The first row's title comes from the cms_pages reply, which is why start waits for that
        // request.
        assertEquals("Our clinic", ((DrawerContent) pages.getAdapter().getItem(0)).getTitle());
        assertEquals("MBBS, MD (Paediatrics)", ((TextView) drawer.findViewById(R.id.education)).getText().toString());
        assertEquals(DOCTOR, ((TextView) drawer.findViewById(R.id.txtProfilenumber)).getText().toString());
        // the user log went out on resume and is not sent again
        awaitAction("add_user_log", 1);
        assertFalse(AppGlobals.add_user_log);
        // role 5 sees the feature purchase entry, a DOCTOR category has no location tab
        assertEquals(View.VISIBLE, header(drawer, R.id.handwrite2).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.location).getVisibility());
    }

    @Test
    public void versionCheckShowsTheUpdateOrMaintenanceDialogOrNeither() {
        DrawerActivity drawer = start(DOCTOR);
        // getLatestDialog must return a dialog here or the next line throws; with the seeded
        // settings that dialog is not left showing.
        awaitAction("check_app_version", 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The open flag is cleared before raising min_version_code to 99 so the next resume is
        // free to show the update dialog. Each pause().resume() sends one more check_app_version,
        // hence the totals 3, 4 and 5.
        AppGlobals.isUpdateDialogOpen = false;
        server.table("settings").get(0).getAsJsonObject().addProperty("min_version_code", 99);
        controller.pause().resume();
        awaitAction("check_app_version", 3);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The update dialog keeps txtCCNext visible; the maintenance dialog below hides it.
        assertEquals(View.VISIBLE, update.findViewById(R.id.txtCCNext).getVisibility());
        // A further resume while the update is still required must not build a second dialog, so
        // the latest dialog stays the same instance.
        controller.pause().resume();
        awaitAction("check_app_version", 4);
        assertEquals("one update prompt only", update, ShadowDialog.getLatestDialog());

        // Maintenance has its own open flag. It is cleared here and again at the end because
        // AppGlobals statics persist into later tests.
        AppGlobals.isMaintenanceDialogOpen = false;
        server.table("settings").get(0).getAsJsonObject().addProperty("is_maintenance", "YES");
        server.table("settings").get(0).getAsJsonObject().addProperty("maintenance_message", "Back at 6 pm");
        controller.pause().resume();
        awaitAction("check_app_version", 5);
        Dialog maintenance = ShadowDialog.getLatestDialog();
        // The maintenance dialog shows the server's maintenance_message text as it stands.
        assertEquals("Back at 6 pm", ((TextView) maintenance.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, maintenance.findViewById(R.id.txtCCNext).getVisibility());
        AppGlobals.isMaintenanceDialogOpen = false;
    }

    @Test
    public void doctorSeesAndUpdatesTheLiveToken() {
        DrawerActivity drawer = start(DOCTOR);
        // For the doctor the token box is shown, editable and filled with the current token 12
        // from the tracker reply.
        EditText token = (EditText) drawer.findViewById(R.id.token_edit);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.rltokenmain).getVisibility());
        assertTrue(token.isEnabled());
        assertEquals("12", token.getText().toString());

        token.setText("13");
        // The editor action is what submits the new value; the test waits for the resulting update
        // request.
        token.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        awaitAction("appointment_update_current_token", 1);
        // The request carries the signed-in doctor's id 7, and the server's token_tracker row for
        // that doctor now holds 13.
        assertEquals("7", lastSent("appointment_update_current_token").get("doctor_id").getAsString());
        assertEquals("13", server.find("token_tracker", "doctor_id", "7").get("doctor_token").getAsString());
    }

    @Test
    public void patientWithTwoQueuesOpensTheTokenList() {
        DrawerActivity drawer = start(PATIENT);
        // For a patient the field is disabled and INVISIBLE, so it keeps its layout space, unlike
        // GONE.
        assertFalse(drawer.findViewById(R.id.token_edit).isEnabled());
        assertEquals(View.INVISIBLE, drawer.findViewById(R.id.token_edit).getVisibility());
        // Clicking rltoken opens a dialog listing the doctors in the patient's queues; the seeded
        // data has two.
        drawer.findViewById(R.id.rltoken).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView doctors = (RecyclerView) list.findViewById(R.id.deptrec);
        assertEquals(2, doctors.getAdapter().getItemCount());

        // the "token" broadcast with the patient's number rings and turns the list into "your turn"
        LocalBroadcastManager.getInstance(drawer).sendBroadcast(new Intent("refresh_dashboard").putExtra("message", "token").putExtra("token", 15));
        // Waiting for the third tracker request, counted from the test's start, means the refetch
        // after the broadcast has been answered before the new dialog is read.
        awaitAction("appointment_dashboard_tracker_doctor", 3);
        Dialog turn = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, turn.findViewById(R.id.lltoken).getVisibility());
        // The cross in the "your turn" dialog dismisses it.
        turn.findViewById(R.id.cross).performClick();
        assertFalse(turn.isShowing());
    }

    @Test
    public void hospitalWithoutBranchPicksOneAndKeepsIt() {
        // This test skips start. It sets the CONTEST preference and the HOSPITAL category before
        // building, and the visibility checks right after setup() show both are read during
        // creation. App_category is left as HOSPITAL afterwards.
        signIn(DOCTOR);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("CONTEST", "YES").apply();
        AppGlobals.App_category = "HOSPITAL";
        // No controller is kept, and the start-up requests are not awaited; only the branch list
        // request is.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.location).getVisibility());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.contest).getVisibility());
        // With no branch saved yet, the activity fetches the branch list and opens a picker
        // dialog.
        awaitAction("hospital_get_branch_location_list", 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView branches = (RecyclerView) picker.findViewById(R.id.reclocation);
        ((EditText) picker.findViewById(R.id.search)).setText("indira");
        // Idling the main looper lets the search filter run. The manual measure and layout give
        // the RecyclerView real view holders, so position 0 can be found and clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        branches.measure(0, 0);
        branches.layout(0, 0, 500, 1000);
        assertEquals(1, branches.getAdapter().getItemCount());
        branches.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(picker.isShowing());
        // Picking the single match closes the picker and stores id 2 and name Indiranagar in the
        // preferences file named by DrawerActivity.HOSPITAL_BRANCH_ID.
        assertEquals("2", drawer.getSharedPreferences(DrawerActivity.HOSPITAL_BRANCH_ID, Context.MODE_PRIVATE).getString("branch_id", ""));
        assertEquals("Indiranagar", drawer.getSharedPreferences(DrawerActivity.HOSPITAL_BRANCH_ID, Context.MODE_PRIVATE).getString("name", ""));
    }

    @Test
    public void drawerShowsWalletBalanceAndHeaderLinksOpenTheirScreens() {
        DrawerActivity drawer = start(DOCTOR);
        ((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
        awaitAction("wallet_get_amount", 1);
        assertEquals("250", ((TextView) header(drawer, R.id.drawer_wallet_balance)).getText().toString());
        assertEquals("250", AppGlobals.wallet_balance);

        // getNextStartedActivity also removes the intent from the shadow's queue, so each click
        // below reads only the intent that click started.
        header(drawer, R.id.website).performClick();
        Intent social = shadowOf(drawer).getNextStartedActivity();
        assertEquals(MyFacebook.class.getName(), social.getComponent().getClassName());
        assertEquals("WEBSITE", social.getStringExtra("FROM"));
        header(drawer, R.id.txtsetting).performClick();
        assertEquals("Home", shadowOf(drawer).getNextStartedActivity().getStringExtra("parent_name"));
        drawer.findViewById(R.id.notificationimg).performClick();
        assertEquals(NotificationDashboard.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        drawer.findViewById(R.id.chatsupport).performClick();
        Intent support = shadowOf(drawer).getNextStartedActivity();
        // Support chat opens TextConference with chat reference support_573 for this doctor, the
        // same reference the location popup's Support item uses.
        assertEquals(TextConference.class.getName(), support.getComponent().getClassName());
        assertEquals("support_573", support.getStringExtra("chat_reference"));
        header(drawer, R.id.shareapp).performClick();
        Intent share = shadowOf(drawer).getNextStartedActivity();
        // Sharing the app goes through the system chooser, so only ACTION_CHOOSER is checked, not
        // a target app.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void locationPopupOffersSupportAndTheDoctorsLocations() throws Exception {
        DrawerActivity drawer = start(DOCTOR);
        // Clicking rllocation builds a popup menu whose support item the activity exposes through
        // the static DrawerActivity.support; its count shows 0 here.
        drawer.findViewById(R.id.rllocation).performClick();
        MenuItemImpl support = (MenuItemImpl) DrawerActivity.support;
        assertTrue(support.isVisible());
        assertEquals("Support (0)", support.getTitle().toString());
        // MenuItemImpl keeps its owning menu in the private field mMenu. Reading it by reflection
        // reaches the sibling location item, which no static exposes.
        Field menu = MenuItemImpl.class.getDeclaredField("mMenu");
        menu.setAccessible(true);
        MenuItemImpl location = (MenuItemImpl) ((Menu) menu.get(support)).findItem(R.id.location);
        assertEquals("Locations", location.getTitle().toString());
        // invoke() runs each item's click handling as a real selection would. Locations opens
        // HospitalStaffAddressListActivity and Support opens the support chat.
        location.invoke();
        assertEquals(HospitalStaffAddressListActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        support.invoke();
        assertEquals("support_573", shadowOf(drawer).getNextStartedActivity().getStringExtra("chat_reference"));
    }

    @Test
    public void permissionsAreAskedOneAtATimeInTurn() throws Exception {
        DrawerActivity drawer = start(DOCTOR);
        // One permission per request, in this order. CAMERA appears twice because the first camera
        // request is refused, and the rationale flag set below lets the activity ask again.
        String[] order = {Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Activity marks an outstanding request in the private field mHasCurrentPermissionsRequest
        // and will not start another while it is set. The test clears it by reflection before each
        // answer.
        Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        pending.setAccessible(true);
        shadowOf(drawer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Each pass checks that the latest request asks first for the next expected permission,
        // then answers it, which prompts the activity to make the following request.
        for (int i = 0; i < order.length; i++) {
            ShadowActivity.PermissionsRequest request = shadowOf(drawer).getLastRequestedPermission();
            assertEquals(order[i], request.requestedPermissions[0]);
            // the system answers one request before the next is made; the first camera request is refused
            pending.set(drawer, false);
            drawer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{i == 1 ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED});
        }
        // a refusal with "don't ask again" is not asked again: the system would refuse at once, over and over
        ShadowActivity.PermissionsRequest last = shadowOf(drawer).getLastRequestedPermission();
        pending.set(drawer, false);
        drawer.onRequestPermissionsResult(last.requestCode, last.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame compares the recorded request object, so any further request, even for the
        // same permission, fails the check.
        assertSame(last, shadowOf(drawer).getLastRequestedPermission());
    }

    @Test
    public void countersComeFromStoredNotifications() {
        DrawerActivity drawer = start(DOCTOR);
        // One stored notification per module type. APPOINTMENT gets the LAB_NEW_REQUEST flag and
        // the others NEWPOST, so the lab counter has exactly one input.
        for (String type : new String[]{"CHAT", "SUPPORT_CHAT", "SELNERO_CHANNEL", "APPOINTMENT"}) {
            ChatModel model = new ChatModel();
            model.setModule_type(type);
            model.setFlag(type.equals("APPOINTMENT") ? "LAB_NEW_REQUEST" : "NEWPOST");
            ChatDao.getInstance(drawer).addNotification(model);
        }
        // The "count" message makes the activity recount from the stored notifications. The await
        // polls until the chat counter shows 1 before the other counters are read.
        LocalBroadcastManager.getInstance(drawer).sendBroadcast(new Intent("refresh_dashboard").putExtra("message", "count"));
        await(() -> "1".equals(((TextView) header(drawer, R.id.unreadcount)).getText().toString()));
        assertEquals("2", ((TextView) drawer.findViewById(R.id.totaolcount)).getText().toString());
        assertEquals("1", ((TextView) header(drawer, R.id.lab_count)).getText().toString());
        // getTotalCount counts all four stored rows, whatever their type.
        assertEquals(4, ChatDao.getInstance(drawer).getTotalCount());
        ChatDao.getInstance(drawer).updateChatReadStatus(1, null);
        assertEquals(1, ChatDao.getInstance(drawer).getUnreadModuleTypeCount("CHAT"));
    }

    @Test
    public void newChannelUploadsItsImageAndIsSaved() throws Exception {
        DrawerActivity drawer = start(DOCTOR);
        // Menu actions are driven by passing a RoboMenuItem with the item id straight to
        // onOptionsItemSelected, without inflating the menu.
        drawer.onOptionsItemSelected(new RoboMenuItem(R.id.action_newChannel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtCCNext).performClick();
        assertTrue("a name is needed", dialog.isShowing());

        dialog.findViewById(R.id.imgVCCProfile).performClick();
        // pickCropAndUpload, inherited from the base class, returns the intent started for
        // cropping, which must target CropActivity. The upload is confirmed by its toast.
        Intent crop = pickCropAndUpload(drawer);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        await(() -> "Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) dialog.findViewById(R.id.eTextCCName)).setText("Diabetes care");
        dialog.findViewById(R.id.txtCCNext).performClick();
        awaitAction("add_channel", 1);
        awaitAction("get_channel_list", 1);
        String image = lastSent("add_channel").get("image_path").getAsString();
        // The image_path sent with add_channel lies under YOUR_S3_BUCKET/ on the test server, and
        // the object stored under that key must exist, tying the saved channel to the uploaded
        // file.
        assertTrue(image.startsWith(server.url() + "/YOUR_S3_BUCKET/"));
        assertNotNull(server.object(image.substring(image.indexOf("YOUR_S3_BUCKET/"))));
        // The channel list fetched after add_channel is written to the local channel table, which
        // then holds two rows.
        assertEquals(2, DatabaseMgr.getInstance(drawer).rawQuery("SELECT * FROM channel", null).getCount());
    }

    @Test
    public void logoutForgetsTheUserAndOpensTheSignIn() {
        DrawerActivity drawer = start(DOCTOR);
        // Logout clears the stored mobile number to the empty string, starts SignUpActivity and
        // finishes the drawer.
        drawer.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertEquals("", AppPreferences.getInstance(drawer).getMobileNo());
        assertEquals(SignUpActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void alarmMessageContestFlagAndAboutPage() {
        // Both extras are read at creation: MESSAGE opens an alarm dialog and contest_notification
        // sets AppGlobals.is_contest.
        DrawerActivity drawer = start(DOCTOR, new Intent().putExtra("MESSAGE", "Dr. Rao will see you at 5 pm").putExtra("contest_notification", "Contest"));
        assertTrue(AppGlobals.is_contest);
        Dialog alarm = null;
        // Several dialogs can be shown at start, so the alarm is the last shown dialog that has an
        // rldismiss view. If none has it, alarm stays null and the next assert fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            alarm = shown.findViewById(R.id.rldismiss) != null ? shown : alarm;
        }
        assertEquals("Dr. Rao will see you at 5 pm", ((TextView) alarm.findViewById(R.id.message)).getText().toString());
        alarm.findViewById(R.id.rldismiss).performClick();
        assertFalse(alarm.isShowing());

        // the dashboard's "About us" row asks the server; DrawerActivity opens the about page
        ListView rows = (ListView) drawer.findViewById(R.id.dashboard_list);
        // Position 0 of dashboard_list is the About us row. Its click sends contactus_api, and the
        // reply goes to AboutActivity through the started intent.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        awaitAction("contactus_api", 1);
        Intent about = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about page is built from the exact intent DrawerActivity started, so the phone it
        // shows comes from that intent's extras.
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("0801234567", ((TextView) page.findViewById(R.id.phone)).getText().toString());
        // a reply without the contact text shows an empty page
        page = Robolectric.buildActivity(AboutActivity.class, new Intent().putExtra("value", "{}")).setup().get();
        assertEquals("", ((TextView) page.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void backClosesTheDrawerThenAsksTwiceBeforeLeaving() {
        DrawerActivity drawer = start(DOCTOR);
        drawer.onPrepareOptionsMenu(null);
        DrawerLayout layout = (DrawerLayout) drawer.findViewById(R.id.drawer_layout);
        layout.openDrawer(Gravity.LEFT);
        drawer.onBackPressed();
        // Idling the main looper lets the drawer's close finish before isDrawerOpen is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));
        // With the drawer closed, the first back only shows the toast. The next back starts a
        // CATEGORY_HOME intent.
        drawer.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        drawer.onBackPressed();
        assertTrue(shadowOf(drawer).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void resumeReturnsToLiveModeWhenAsked() {
        DrawerActivity drawer = start(DOCTOR);
        // close_flag 1 before a pause and resume makes resume start LiveModeActivity. The flag is
        // reset before the assert, so a failure does not leave it set for later tests.
        AppGlobals.close_flag = 1;
        controller.pause().resume();
        AppGlobals.close_flag = 0;
        assertEquals(LiveModeActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }
}
