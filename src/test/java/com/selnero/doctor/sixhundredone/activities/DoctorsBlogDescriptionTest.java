package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DoctorsBlogDescriptionTest extends AppTestBase {

    /** Opens the message of channel 1 and waits for its detail, view and statistics. */
    private Doctors_blog_description open(Intent intent) {
        int opened = sent("get_messages_static_data");
        Doctors_blog_description screen = Robolectric.buildActivity(Doctors_blog_description.class, intent).setup().get();
        awaitAction("get_messages_static_data", opened + 1);
        return screen;
    }

    private Doctors_blog_description open(long id) {
        return open(new Intent().putExtra("ID", id).putExtra("CHANNEL_ID", 1));
    }

    private JsonObject post(long id) {
        return server.find("channel_messages", "msg_id", String.valueOf(id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aNotifiedMessageOpensOverItsChannelAndRecordsTheView() {
        signIn(PATIENT);
        Activity channel = Robolectric.buildActivity(MessageActivity.class, new Intent()
                .putExtra("CHANNEL_ID", 1).putExtra("ID", 2L).putExtra("PARENT", "notification")).setup().get();
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals(Doctors_blog_description.class.getName(), next.getComponent().getClassName());

        Doctors_blog_description screen = open(next);
        assertEquals("Fever chart", text(screen, R.id.title));
        assertTrue(shown(screen, R.id.imgProfile) && shown(screen, R.id.download));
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
        assertFalse(shown(text, R.id.imgProfile) || shown(text, R.id.videolayout) || shown(text, R.id.download));

        Doctors_blog_description video = open(3);
        assertTrue(shown(video, R.id.videolayout) && shown(video, R.id.streaming));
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
        screen.findViewById(R.id.likelayout).performClick();
        screen.findViewById(R.id.likelayout).performClick();
        assertEquals("Liked", text(screen, R.id.likedtext));
        assertEquals("6", text(screen, R.id.likecount));
        awaitAction("add_message_action", 2);
        assertEquals(6, post(2).get("total_likes").getAsInt());
        assertEquals("POST", lastSent("add_message_action").get("list_message_type").getAsString());

        assertEquals("Liked", text(open(2), R.id.likedtext));
        assertEquals(3, sent("add_message_action"));
    }
}
