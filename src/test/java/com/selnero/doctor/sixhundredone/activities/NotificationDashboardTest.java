/*
 * Tests the notification dashboard, which reads notifications stored through ChatDao. It shows
 * them on an all tab (a RecyclerView) and on chat and conference tabs (ListViews). setUp sets the
 * signed-in mobile to the patient and stores a chat, a text conference and a newsletter message,
 * each sent from the doctor to the patient, and a test may store more before building the
 * activity. Row clicks start the target activity and remove the notification from the store, which
 * the tests check by querying ChatDao by module type.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.MainActivity;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationDashboardTest extends AppTestBase {
    /**
     * One application context shared by store(), setUp and the later store queries.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The flag and module type decide how the dashboard labels and opens a row. Every stored
     * notification gets child 3, the description "Are you free?" and token-1.
     */
    private void store(String flag, String moduleType, int moduleTypeId, String title) {
        ChatModel model = new ChatModel();
        model.setChild_id(3);
        model.setModule_description("Are you free?");
        model.setFlag(flag);
        model.setModule_type(moduleType);
        model.setModule_type_id(moduleTypeId);
        model.setModule_title(title);
        model.setFrom_number(DOCTOR);
        model.setTo_number(PATIENT);
        model.setFirebase_token("token-1");
        ChatDao.getInstance(app).addNotification(model);
    }

    @Before
    public void setUp() {
        // The chat intent's From value comes from this stored mobile number, so it must be set
        // before the activity opens.
        AppPreferences.getInstance(app).setMobileNo(PATIENT);
        // The title holds sender and message joined by a hyphen, and the row's message field shows
        // the part before it, Dr. Asha Rao.
        store("FCHAT", "CHAT", 0, "Dr. Asha Rao-Are you free?");
        store("NEW_CONFERENCE", "TEXT_CONFERENCE", 12, "Monthly review");
        store("NEWPOST", "MESSAGE", 9, "Flu season tips");
    }

    private View layout(ViewGroup list, int position) {
        // Lays the list out again before reading a child, so the returned row reflects the
        // adapter's latest data after each change.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void allTabListsTheNotificationsDismissesOneAndOpensEachTarget() {
        // The vaccination is stored last but drawn first, so the list runs newest first and the
        // chat ends up at position 3.
        store("VACCINATION", "VACCINATION", 6, "Measles dose");
        NotificationDashboard dashboard = Robolectric.buildActivity(NotificationDashboard.class).setup().get();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.notify_list);
        View vaccination = layout(list, 0);
        assertEquals(4, list.getChildCount());
        assertEquals("VACCINATION", ((TextView) vaccination.findViewById(R.id.type)).getText().toString());
        // A vaccination row shows its type and the generic description "Notification".
        assertEquals("Notification", ((TextView) vaccination.findViewById(R.id.description)).getText().toString());
        assertEquals("Dr. Asha Rao", ((TextView) layout(list, 3).findViewById(R.id.message)).getText().toString());

        // dismissing the newsletter row takes it out of the list and the store
        layout(list, 1).findViewById(R.id.cross).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(ChatDao.getInstance(app).getNotificationList("MESSAGE").isEmpty());

        // a vaccination opens its detail once, then is cleared
        layout(list, 0).findViewById(R.id.rlMain).performClick();
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VaccinationDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("ID", 0));
        assertEquals(3, detail.getIntExtra("CHILD_ID", 0));
        assertEquals("Measles dose", detail.getStringExtra("NAME"));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(ChatDao.getInstance(app).getNotificationList("VACCINATION").isEmpty());

        // a chat opens the chat screen as a reply to its sender
        layout(list, 2).findViewById(R.id.rlMain).performClick();
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(DOCTOR, chat.getStringExtra("To"));
        assertEquals(PATIENT, chat.getStringExtra("From"));
        assertEquals("Are you free?", chat.getStringExtra("message"));
        assertEquals("Other", chat.getStringExtra("Type"));
    }

    @Test
    public void chatAndConferenceTabsOpenTheirNotificationAndClearIt() {
        NotificationDashboard dashboard = Robolectric.buildActivity(NotificationDashboard.class).setup().get();
        TabLayout tabs = (TabLayout) dashboard.findViewById(R.id.tabs);
        ListView chats = (ListView) dashboard.findViewById(R.id.chat_list);
        ListView conferences = (ListView) dashboard.findViewById(R.id.conference_list);
        // Selecting tab 1 shows chat_list and hides the all-tab frame. The chat list holds only
        // the CHAT notification.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, chats.getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.notify_frame).getVisibility());
        assertEquals(1, chats.getAdapter().getCount());
        View chatRow = layout(chats, 0);
        assertEquals("CHAT", ((TextView) chatRow.findViewById(R.id.type)).getText().toString());
        TextView open = (TextView) chatRow.findViewById(R.id.chat);
        // The row's chat control stays visible until it is used. After the click it hides, and the
        // intent carries the stored token.
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(DOCTOR, chat.getStringExtra("To"));
        assertEquals(PATIENT, chat.getStringExtra("From"));
        assertEquals("token-1", chat.getStringExtra("Token"));
        assertEquals(View.GONE, open.getVisibility());

        tabs.getTabAt(2).select();
        assertEquals(1, conferences.getAdapter().getCount());
        View conferenceRow = layout(conferences, 0);
        // The module type TEXT_CONFERENCE is shown with its underscore replaced by a space.
        assertEquals("TEXT CONFERENCE", ((TextView) conferenceRow.findViewById(R.id.type)).getText().toString());
        conferenceRow.findViewById(R.id.chat).performClick();
        Intent conference = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TextConference.class.getName(), conference.getComponent().getClassName());
        // ID carries the module_type_id stored in setUp, 12.
        assertEquals(12, conference.getIntExtra("ID", 0));

        // both are gone from the store
        assertEquals("MESSAGE", ChatDao.getInstance(app).getNotificationList().get(0).getModule_type());
        assertTrue(ChatDao.getInstance(app).getNotificationList("CHAT", "TEXT_CONFERENCE").isEmpty());
    }
}
