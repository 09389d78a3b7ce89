/*
 * Robolectric tests drive Heath_tip_detail_activity for a health tip and an emergency item,
 * checking display, view counting, likes, video playback, sharing, downloading and back
 * navigation. Assertions compare the screen with rows in the test server's health_tips table and
 * with the requests the server recorded. Helpers imported from DoctorsBlogDescriptionTest read
 * view text and visibility, locate where a download is saved, run transfers and drive the share
 * chooser. This file's own open, tip and keep helpers sit on top of them.
 */
package com.selnero.doctor.sixhundredone.activities;

import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.runTransfer;
import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.saved;
import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.share;
import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.shareTargets;
import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.shown;
import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.VideoView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.utilities.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class HeathTipDetailTest extends AppTestBase {

    /** Opens the item and waits for its detail and the recorded view. */
    private Heath_tip_detail_activity open(String title, int id) {
        // The number of view count requests already sent is read first, and the wait is for one
        // more. This lets a test open the same item twice, as aLikeIsCountedOnce does.
        int views = sent("update_doc_cms_view_count");
        Heath_tip_detail_activity screen = Robolectric.buildActivity(Heath_tip_detail_activity.class,
                new Intent().putExtra("TITLE", title).putExtra("ID", id)).setup().get();
        awaitAction("update_doc_cms_view_count", views + 1);
        return screen;
    }

    private JsonObject tip(int id) {
        // Returns the server's current row, so counts read after an action show what the requests
        // changed.
        return server.find("health_tips", "id", String.valueOf(id));
    }

    /**
     * Writes the server's stored bytes into the path where the screen expects its download,
     * creating parent folders first. The screen then treats the file as already downloaded.
     */
    private File keep(Heath_tip_detail_activity screen, String name, String key) throws Exception {
        File file = saved(screen, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), server.object(key));
        return file;
    }

    @Test
    public void aHealthTipShowsAndItsViewIsCounted() {
        signIn(PATIENT);
        Heath_tip_detail_activity screen = open("HEALTHTIP", 1);
        assertEquals("Health Tip", text(screen, R.id.header));
        assertTrue(shown(screen, R.id.mainlayout) && shown(screen, R.id.imgProfile) && shown(screen, R.id.download));
        assertEquals("Keep your child hydrated", text(screen, R.id.title));
        assertEquals("21 views", text(screen, R.id.viewtotal1));
        assertEquals("4 Like", text(screen, R.id.liketext1));
        assertEquals("2", text(screen, R.id.sharecount1));
        assertEquals(21, tip(1).get("view_count").getAsInt());
        // The view request carries the signed-in patient's mobile number.
        assertEquals(PATIENT, lastSent("update_doc_cms_view_count").get("mobile").getAsString());
    }

    @Test
    public void anEmergencyItemPlaysItsVideoOrHandsTheDownloadedOneToAPlayer() throws Exception {
        signIn(PATIENT);
        Heath_tip_detail_activity screen = open("EMERGENCY", 2);
        assertEquals("Emergency", text(screen, R.id.header));
        VideoView video = (VideoView) screen.findViewById(R.id.videoview);
        assertEquals(server.url() + "/selnero/choking_first_aid.mp4", shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(DoctorsBlogDescriptionTest.preparedPlayer(65000));
        // The player reports 65000 ms, shown as 00:01:05: 65 seconds is one minute and five
        // seconds.
        assertEquals("00:01:05", text(screen, R.id.totalduration));
        screen.findViewById(R.id.play).performClick();
        assertTrue(video.isPlaying() && shown(screen, R.id.pause));

        keep(screen, "choking_first_aid.mp4", "selnero/choking_first_aid.mp4");
        screen.findViewById(R.id.play).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
    }

    @Test
    public void aLikeIsCountedOnce() {
        signIn(PATIENT);
        Heath_tip_detail_activity screen = open("HEALTHTIP", 1);
        // The second click must not add another like. The text goes from 4 Like to 5 Liked, the
        // icon gets a green SRC_ATOP filter and the server's like_count becomes 5.
        screen.findViewById(R.id.likelayout1).performClick();
        screen.findViewById(R.id.likelayout1).performClick();
        assertEquals("5 Liked", text(screen, R.id.liketext1));
        int green = screen.getResources().getColor(R.color.green_color);
        assertEquals(new PorterDuffColorFilter(green, PorterDuff.Mode.SRC_ATOP), ((ImageView) screen.findViewById(R.id.likeicon1)).getColorFilter());
        awaitAction("update_doc_cms_like", 1);
        assertTrue(shown(screen, R.id.thnkimg1));
        assertEquals(5, tip(1).get("like_count").getAsInt());

        // Reopening still shows 5 Liked, and the total of like requests stays at one.
        assertEquals("5 Liked", text(open("HEALTHTIP", 1), R.id.liketext1));
        assertEquals(1, sent("update_doc_cms_like"));
    }

    @Test
    public void sharingNeedsTheDownloadThenCountsTheShare() throws Exception {
        signIn(PATIENT);
        Heath_tip_detail_activity screen = open("HEALTHTIP", 1);
        screen.findViewById(R.id.sharelayout1).performClick();
        // Before the image is downloaded, sharing only shows this toast.
        assertEquals("Please download file!!", ShadowToast.getTextOfLatestToast());

        File file = keep(screen, "hydration.png", "selnero/hydration.png");
        shareTargets("com.facebook.katana", "com.whatsapp", "com.example.notes");
        // After the file is in place, the share goes to com.example.notes with the local file as
        // EXTRA_STREAM typed image/jpeg. The share count rises from 2 to 3 on screen and then on
        // the server.
        Intent sent = share(screen, R.id.sharelayout1, 2, 1); // not to Facebook
        assertEquals("com.example.notes", sent.getComponent().getPackageName());
        assertEquals("image/jpeg", sent.getType());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Offer water often on hot days."));
        assertEquals("3", text(screen, R.id.sharecount1));
        awaitAction("update_doc_cms_share_count", 1);
        assertEquals(3, tip(1).get("total_share_count").getAsInt());
    }

    @Test
    public void aDownloadCanBeCancelledOrCompleted() throws Exception {
        signIn(PATIENT);
        Heath_tip_detail_activity screen = open("HEALTHTIP", 1);
        screen.findViewById(R.id.download).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancelling from the progress dialog closes it before the transfer runs.
        progress.findViewById(R.id.cross).performClick();
        assertFalse(progress.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        runTransfer(); // the cancel reaches the service before the transfer starts
        TransferUtility transfers = Util.getTransferUtility(screen);
        // The await polls until the only download recorded so far reaches CANCELED, and no file is
        // left at the saved path.
        await(() -> transfers.getTransfersWithType(TransferType.DOWNLOAD).get(0).getState() == TransferState.CANCELED);
        assertFalse(saved(screen, "hydration.png").exists());

        screen.findViewById(R.id.download).performClick();
        runTransfer();
        // The download button hides when the second transfer completes, and the saved bytes must
        // equal the server object exactly.
        await(() -> !shown(screen, R.id.download));
        assertArrayEquals(server.object("selnero/hydration.png"), Files.readAllBytes(saved(screen, "hydration.png").toPath()));
        screen.findViewById(R.id.imgProfile).performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("file://" + saved(screen, "hydration.png").getAbsolutePath(), zoom.getStringExtra("IMAGE"));
    }

    @Test
    public void backAsTheOnlyScreenLeadsHome() {
        signIn(PATIENT);
        Heath_tip_detail_activity screen = open("EMERGENCY", 2);
        // As task root the screen has nothing beneath it, so back finishes it and starts
        // DrawerActivity.
        shadowOf(screen).setIsTaskRoot(true);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(DrawerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
