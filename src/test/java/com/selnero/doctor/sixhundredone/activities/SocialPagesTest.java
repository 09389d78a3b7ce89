/*
 * Tests three screens: MyFacebook, ConfrencesList and MessageActivity. MyFacebook takes a FROM
 * extra that selects its source. WEBSITE loads the website URL stored at sign-in without a
 * facebook_token request. FACEBOOK and YOUTUBE each send that request and then either load the
 * returned page and list its posts, or show the noSocialId panel. MessageActivity is tested twice:
 * offline, using subscribers inserted straight into SubscriberDAO's table, and online, where the
 * server's list ends up stored in that table.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.database.DatabaseMgr;
import com.selnero.doctor.sixhundredone.database.SubscriberDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SocialPagesTest extends AppTestBase {

    private MyFacebook page(String from) {
        // Each call builds a separate MyFacebook, so each FACEBOOK or YOUTUBE page sends its own
        // request.
        return Robolectric.buildActivity(MyFacebook.class, new Intent().putExtra("FROM", from)).setup().get();
    }

    @Test
    public void aConfiguredPageLoadsInTheWebViewAndOpensPopups() {
        signIn(DOCTOR);
        MyFacebook screen = page("WEBSITE");
        WebView web = (WebView) screen.findViewById(R.id.webview);
        // The loaded URL is the one sign-in put in AppGlobals.drawer_website, and a WebViewClient
        // is set so links stay in the view.
        assertEquals("https://clinic.example", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getWebViewClient());
        assertEquals("WEBSITE", ((TextView) screen.findViewById(R.id.t1)).getText().toString());
        // The WEBSITE source needs no facebook_token request.
        assertEquals(0, sent("facebook_token"));

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.linear_layout_addcollaborator);
        // onCreateWindow expects a result message whose obj is a WebViewTransport. A Handler is
        // passed so that Message.obtain has a target.
        Message open = Message.obtain(new android.os.Handler(), 1, web.new WebViewTransport());
        chrome.onCreateWindow(web, false, true, open);
        // The popup is read as child 1 of the container, and the main web view is hidden while the
        // popup is shown.
        WebView popup = (WebView) container.getChildAt(1);
        assertEquals(View.GONE, web.getVisibility());
        // Closing the popup detaches it from its parent and shows the main web view again.
        chrome.onCloseWindow(popup);
        assertNull(popup.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void withNoPageOnThePhoneTheServerGivesItAndItsPosts() {
        signIn(PATIENT);
        MyFacebook facebook = page("FACEBOOK");
        // The first FACEBOOK page sends one facebook_token request; the URL checked next comes
        // from its answer.
        awaitAction("facebook_token", 1);
        assertEquals("https://facebook.example/selnero", shadowOf((WebView) facebook.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, facebook.findViewById(R.id.noSocialId).getVisibility());
        ListView posts = (ListView) facebook.findViewById(R.id.lvCollaborator);
        // The posts adapter is set asynchronously, so the test waits until it exists before
        // counting.
        await(() -> posts.getAdapter() != null);
        assertEquals(2, posts.getAdapter().getCount());

        MyFacebook youtube = page("YOUTUBE");
        // The count reaches 2 because the YOUTUBE screen sends its own request.
        awaitAction("facebook_token", 2);
        // For YOUTUBE the noSocialId panel is shown, with the source name in social_name.
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.noSocialId).getVisibility());
        assertEquals("YOUTUBE", ((TextView) youtube.findViewById(R.id.social_name)).getText().toString());
    }

    @Test
    public void upcomingConferencesAreListedWithTheirDay() {
        signIn(PATIENT);
        ConfrencesList screen = Robolectric.buildActivity(ConfrencesList.class).setup().get();
        awaitAction("get_conference_list", 1);
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its fields can be checked
        // without laying the list out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Newborn care", ((TextView) first.findViewById(R.id.confrencename)).getText().toString());
        // Start and end times are joined with " - ". The date is split into a day number and a
        // three-letter month.
        assertEquals("10:00 - 11:30", ((TextView) first.findViewById(R.id.timefrom)).getText().toString());
        assertEquals("14", ((TextView) first.findViewById(R.id.eventdate)).getText().toString());
        assertEquals("Mar", ((TextView) first.findViewById(R.id.eventmonth)).getText().toString());
    }

    @Test
    public void offlineAChannelShowsItsStoredSubscribersAndDeletesOneFromTheList() {
        // Points the server_url property at port 1 on the loopback host, so requests reach no
        // server. Only the rows inserted below are there to show.
        System.setProperty("server_url", "http://127.0.0.1:1");
        for (String mobile : new String[]{"9000000011", "9000000012"}) {
            ContentValues subscriber = new ContentValues();
            // Each subscriber id is its mobile number parsed as a long, which keeps the two rows'
            // ids distinct.
            subscriber.put(SubscriberDAO.SUBSCRIBER_ID, Long.parseLong(mobile));
            subscriber.put(SubscriberDAO.CHANNEL_ID, 1);
            subscriber.put(SubscriberDAO.MOBILE, mobile);
            DatabaseMgr.getInstance(RuntimeEnvironment.getApplication()).insertInDB(SubscriberDAO.TABLE_NAME, subscriber);
        }
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("CHANNEL_ID", 1)).setup().get();
        // The list is found by position, as the third child of the parent of the text view.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.text).getParent()).getChildAt(2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("9000000011", ((TextView) row.findViewById(R.id.txtContactName)).getText().toString());
        // Deleting from a row removes it only from the adapter: the database still holds both rows
        // for channel 1.
        row.findViewById(R.id.imgVContactDelete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, SubscriberDAO.getInstance(screen).getSubscribers(1L).size());
    }

    @Test
    public void aChannelStoresAndShowsTheSubscribersThatTheServerLists() {
        signIn(DOCTOR);
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("CHANNEL_ID", 1)).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.text).getParent()).getChildAt(2);
        // The three subscribers from the server are shown and also stored under channel 1.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("9123456780", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtContactName)).getText().toString());
        assertEquals(3, SubscriberDAO.getInstance(screen).getSubscribers(1L).size());

        MessageActivity second = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("CHANNEL_ID", 2)).setup().get();
        ListView secondList = (ListView) ((ViewGroup) second.findViewById(R.id.text).getParent()).getChildAt(2);
        // A second channel lists its own three rows.
        await(() -> secondList.getAdapter().getCount() == 3);
    }
}
