/*
 * Tests the channel message detail screen against the fake server's channel_messages records. Each
 * open builds the screen and waits for one more statistics request, so opens can follow one
 * another within a test. The tests cover how each message kind renders and how views, likes and
 * shares are counted both on screen and in the stored record. They also cover the attachment
 * download through the S3 transfer service, the video controls, where an image tap leads, and
 * going back to the home screen. share, shareTargets, runTransfer and saved are package-level
 * helpers, and other screen tests in this package reuse some of them.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DoctorsBlogDescriptionTest extends AppTestBase {

    /** Opens the message of channel 1 and waits for its detail, view and statistics. */
    private Doctors_blog_description open(Intent intent) {
        // The request count is read before the screen is built, so the wait below is for this
        // screen's own request and not for one left by an earlier open.
        int opened = sent("get_messages_static_data");
        Doctors_blog_description screen = Robolectric.buildActivity(Doctors_blog_description.class, intent).setup().get();
        awaitAction("get_messages_static_data", opened + 1);
        return screen;
    }

    private Doctors_blog_description open(long id) {
        // The message ID must be a long extra; every message opened this way belongs to channel 1.
        return open(new Intent().putExtra("ID", id).putExtra("CHANNEL_ID", 1));
    }

    private JsonObject post(long id) {
        // This is the server's live record, matched on msg_id as a string. Tests read counters
        // from it and can also change it before opening a screen, as the file name test does.
        return server.find("channel_messages", "msg_id", String.valueOf(id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aNotifiedMessageOpensOverItsChannelAndRecordsTheView() {
        signIn(PATIENT);
        // Opened with PARENT set to notification, the channel screen starts the detail screen for
        // ID 2 straight away; that started intent is then opened and awaited like any other.
        Activity channel = Robolectric.buildActivity(MessageActivity.class, new Intent()
                .putExtra("CHANNEL_ID", 1).putExtra("ID", 2L).putExtra("PARENT", "notification")).setup().get();
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals(Doctors_blog_description.class.getName(), next.getComponent().getClassName());

        Doctors_blog_description screen = open(next);
        assertEquals("Fever chart", text(screen, R.id.title));
        assertTrue(shown(screen, R.id.imgProfile) && shown(screen, R.id.download));
        // The count on screen and the stored total_views agree after the view recorded on opening.
        assertEquals("43 views", text(screen, R.id.viewtotal));
        assertEquals(43, post(2).get("total_views").getAsInt());
        JsonObject view = lastSent("add_message_action");
        assertEquals("VIEW", view.get("action_type").getAsString());
        assertEquals("Y", view.get("share_others").getAsString());
        assertEquals("POST", lastSent("get_messages_static_data").get("list_message_type").getAsString());
    }

    @Test
    public void eachKindOfMessageShowsItsOwnParts() {
        signIn(PATIENT);
        Doctors_blog_description text = open(1);
        assertEquals("Wash hands for 20 seconds before meals.", text(text, R.id.message));
        // A text-only message hides the image, the video area and the download button.
        assertFalse(shown(text, R.id.imgProfile) || shown(text, R.id.videolayout) || shown(text, R.id.download));

        Doctors_blog_description video = open(3);
        assertTrue(shown(video, R.id.videolayout) && shown(video, R.id.streaming));
        // The video is pointed at the server's media URL, so it streams and is not read from a
        // local copy.
        assertEquals(server.url() + "/sample-media/bath_time.mp4", shadowOf((VideoView) video.findViewById(R.id.videoview)).getVideoPath());

        Doctors_blog_description file = open(4);
        assertTrue(shown(file, R.id.showfilecard));
        assertEquals("vaccine_schedule.pdf", text(file, R.id.showfilename));

        Doctors_blog_description images = open(5);
        assertTrue(shown(images, R.id.rlviewpager));
        assertEquals(2, ((ViewPager) images.findViewById(R.id.pager)).getAdapter().getCount());

        for (long id = 6; id <= 8; id++) {
            assertTrue(shown(open(id), R.id.imgProfile));
        }
        assertEquals("Free check-up camp", text(open(7), R.id.message));

        // a message of another channel is not found: nothing is shown
        int asked = sent("get_doctor_blog_message_detail");
        Doctors_blog_description other = Robolectric.buildActivity(Doctors_blog_description.class,
                new Intent().putExtra("ID", 2L).putExtra("CHANNEL_ID", 9)).setup().get();
        awaitAction("get_doctor_blog_message_detail", asked + 1);
        assertFalse(shown(other, R.id.rlmain));
    }

    @Test
    public void aLikeIsSentOnceAndCounted() {
        signIn(PATIENT);
        Doctors_blog_description screen = open(2);
        assertEquals("Like", text(screen, R.id.likedtext));
        // Two taps in a row record one like: the count shows 6, the stored total_likes is 6, and
        // two actions have been sent, the view from opening plus one like.
        screen.findViewById(R.id.likelayout).performClick();
        screen.findViewById(R.id.likelayout).performClick();
        assertEquals("Liked", text(screen, R.id.likedtext));
        assertEquals("6", text(screen, R.id.likecount));
        awaitAction("add_message_action", 2);
        assertEquals(6, post(2).get("total_likes").getAsInt());
        assertEquals("POST", lastSent("add_message_action").get("list_message_type").getAsString());

        // Opening again sends one more view, bringing the total to 3 actions, and the screen still
        // shows Liked, so the liked state is kept between opens.
        assertEquals("Liked", text(open(2), R.id.likedtext));
        assertEquals(3, sent("add_message_action"));
    }

    @Test
    public void theAttachmentDownloadsFromS3() throws Exception {
        signIn(PATIENT);
        Doctors_blog_description screen = open(2);
        // The tap shows a progress dialog and queues the transfer service, which does not run
        // until runTransfer drives it.
        screen.findViewById(R.id.download).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runTransfer();
        await(() -> !shown(screen, R.id.download));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.percentdd)).getText().toString());
        assertArrayEquals(server.object("sample-media/fever_chart.png"), Files.readAllBytes(saved(screen, "fever_chart.png").toPath()));
    }

    @Test
    public void aFileNameOutsideTheFolderIsNotDownloaded() {
        signIn(PATIENT);
        // The stored file name is changed before the screen loads it. With a name that climbs out
        // of the download folder, the tap gives an error toast, leaves the dialog closed and
        // starts no service.
        post(2).addProperty("file_name", "../../escape.png");
        Doctors_blog_description screen = open(2);
        screen.findViewById(R.id.download).performClick();
        assertEquals("Error while file Downloading!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void sharingNeedsTheFileThenCountsThePickedApp() throws Exception {
        signIn(PATIENT);
        // Message 2 has an attachment that is not yet on disk, so sharing stops at a toast.
        open(2).findViewById(R.id.sharelayout).performClick();
        assertEquals("Please download file!!", ShadowToast.getTextOfLatestToast());

        // Two apps are registered for plain-text sends, so the chooser lists 2 entries; pick 0 is
        // the first package registered.
        shareTargets("com.whatsapp", "com.example.notes");
        Doctors_blog_description screen = open(1);
        Intent sent = share(screen, R.id.sharelayout, 2, 0);
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Wash hands"));
        assertEquals("2", text(screen, R.id.sharecount));
        // Three actions have been sent: a view for message 2, a view for message 1, and this
        // share. The pick counts under share_whatsaap, and share_others stays absent.
        awaitAction("add_message_action", 3);
        assertEquals(2, post(1).get("total_share").getAsInt());
        assertEquals(1, post(1).get("share_whatsaap").getAsInt());
        assertFalse(post(1).has("share_others"));
        // a downloaded attachment is sent with its own type
        saved(screen, "fever_chart.png").getParentFile().mkdirs();
        Files.write(saved(screen, "fever_chart.png").toPath(), new byte[]{1});
        assertEquals("image/*", share(open(2), R.id.sharelayout, 2, 1).getType());
    }

    @Test
    public void aVideoStreamsInPlaceOrOpensFullScreenOnceDownloaded() throws Exception {
        signIn(PATIENT);
        Doctors_blog_description screen = open(3);
        VideoView video = (VideoView) screen.findViewById(R.id.videoview);
        // 3725400 ms is 3725.4 s, which is 1 h 2 min 5 s once the fraction is dropped, so the
        // total shows "01:02:05".
        shadowOf(video).getOnPreparedListener().onPrepared(preparedPlayer(3725400));
        assertEquals("01:02:05", text(screen, R.id.totalduration));
        // the end of buffering hides the spinner, before play and while playing
        info(video).onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(shown(screen, R.id.streaming));
        screen.findViewById(R.id.play).performClick();
        assertTrue(video.isPlaying() && shown(screen, R.id.pause));
        screen.findViewById(R.id.mute).performClick();
        assertTrue(shown(screen, R.id.speaker));
        info(video).onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(shown(screen, R.id.streaming));
        screen.findViewById(R.id.pause).performClick();
        assertFalse(video.isPlaying());

        // With a copy at the saved path, both the play button and a tap on the video area open the
        // zoom screen with the local path instead of playing in place.
        saved(screen, "bath_time.mp4").getParentFile().mkdirs();
        Files.write(saved(screen, "bath_time.mp4").toPath(), server.object("sample-media/bath_time.mp4"));
        screen.findViewById(R.id.play).performClick();
        assertZoom(screen, "VIDEO", saved(screen, "bath_time.mp4").getPath());
        screen.findViewById(R.id.videolayout).performClick();
        assertZoom(screen, "VIDEO", saved(screen, "bath_time.mp4").getPath());
        // with the controls hidden, a touch shows them and then opens the downloaded video
        screen.findViewById(R.id.medialayout).setVisibility(View.GONE);
        screen.findViewById(R.id.streaming).setVisibility(View.GONE);
        View area = screen.findViewById(R.id.videolayout);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals("video/*", player.getType());
        assertEquals(server.url() + "/sample-media/bath_time.mp4", player.getDataString());
    }

    private static MediaPlayer.OnInfoListener info(VideoView video) {
        // VideoView has a setter for this listener but no getter, so the private field is read by
        // reflection to fire buffering events by hand.
        return ReflectionHelpers.getField(video, "mOnInfoListener");
    }

    /** A player prepared with a clip of this length. */
    static MediaPlayer preparedPlayer(int millis) throws Exception {
        // The media info gives the clip this duration and no preparation delay, so prepare()
        // returns at once. Each call registers "clip" again, so the latest length applies.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("clip");
        player.prepare();
        return player;
    }

    private static void assertZoom(Activity screen, String type, String image) {
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(type, zoom.getStringExtra("TYPE"));
        assertEquals(image, zoom.getStringExtra("IMAGE"));
    }

    @Test
    public void theImageOpensTheAttachmentThePollOrTheConference() throws Exception {
        signIn(PATIENT);
        Doctors_blog_description image = open(2);
        saved(image, "fever_chart.png").getParentFile().mkdirs();
        Files.write(saved(image, "fever_chart.png").toPath(), server.object("sample-media/fever_chart.png"));
        image.findViewById(R.id.imgProfile).performClick();
        assertZoom(image, "IMAGE", "file://" + saved(image, "fever_chart.png").getAbsolutePath());

        // The file message's image opens the browser screen on the server URL, not a local copy.
        Doctors_blog_description file = open(4);
        file.findViewById(R.id.imgProfile).performClick();
        Intent browser = shadowOf(file).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.url() + "/sample-media/vaccine_schedule.pdf", browser.getStringExtra("URL"));

        Doctors_blog_description poll = open(6);
        poll.findViewById(R.id.imgProfile).performClick();
        Intent answers = shadowOf(poll).getNextStartedActivity();
        assertEquals(PollResponseActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals(21, answers.getIntExtra("QUESTION_ID", 0));
        assertEquals(1, answers.getIntExtra("CHANNEL_ID", 0));

        Doctors_blog_description conference = open(8);
        conference.findViewById(R.id.imgProfile).performClick();
        Intent talk = shadowOf(conference).getNextStartedActivity();
        assertEquals(TextConference.class.getName(), talk.getComponent().getClassName());
        assertEquals(41, talk.getIntExtra("ID", 0));
    }

    @Test
    public void theDashboardOpensAPostAndBackLeadsHome() {
        signIn(PATIENT);
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.dashboard_list);
        // The dashboard row is found by its title in the adapter, and the click passes a null
        // view, which this path accepts.
        @SuppressWarnings("unchecked") int row = ((ArrayAdapter<String>) rows.getAdapter()).getPosition(home.getString(R.string.channel_post));
        rows.performItemClick(null, row, row);
        Doctors_blog_description screen = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Fever chart", text(screen, R.id.title));

        // Marking the screen as the task's root makes back both finish it and start the home
        // screen, since nothing lies below it.
        shadowOf(screen).setIsTaskRoot(true);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(DrawerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the chooser, checks its number of apps and picks one: what was sent to it. */
    static Intent share(Activity screen, int button, int apps, int pick) {
        screen.findViewById(button).performClick();
        // The chooser is an AlertDialog listing the apps. Its entry count is checked before
        // clicking, so the pick index refers to a known list.
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(apps, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(pick);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Apps that take shared text. */
    static void shareTargets(String... packages) {
        // Each package gets an activity named after it with ".Share" added, registered against a
        // send intent typed text/plain.
        for (String name : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = name;
            info.activityInfo.name = name + ".Share";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
    }

    /** Runs the S3 transfer service that the screen started. */
    static void runTransfer() {
        // Robolectric records started services without running them, so the queued intent is taken
        // and the service is created and sent one start command by hand, with flags 0 and start id
        // 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TransferService.class, intent).create().startCommand(0, 1);
    }

    /** Where the screens keep a downloaded attachment. */
    static File saved(Activity screen, String name) {
        // Files sit under external storage in mBroadcast, then the app's name from resources, then
        // the file name.
        return new File(Environment.getExternalStorageDirectory(), "mBroadcast/" + screen.getString(R.string.app_name) + "/" + name);
    }
}
