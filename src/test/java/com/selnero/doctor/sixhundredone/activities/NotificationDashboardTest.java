package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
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
    private final Context app = RuntimeEnvironment.getApplication();

    private void store(String flag, String moduleType, int moduleTypeId, String title) {
        ChatModel model = new ChatModel();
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
        AppPreferences.getInstance(app).setMobileNo(PATIENT);
        store("FCHAT", "CHAT", 0, "Dr. Asha Rao-Are you free?");
        store("NEW_CONFERENCE", "TEXT_CONFERENCE", 12, "Monthly review");
        store("NEWPOST", "MESSAGE", 9, "Flu season tips");
    }

    private View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void chatAndConferenceTabsOpenTheirNotificationAndClearIt() {
        NotificationDashboard dashboard = Robolectric.buildActivity(NotificationDashboard.class).setup().get();
        TabLayout tabs = (TabLayout) dashboard.findViewById(R.id.tabs);
        ListView chats = (ListView) dashboard.findViewById(R.id.chat_list);
        ListView conferences = (ListView) dashboard.findViewById(R.id.conference_list);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, chats.getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.notify_frame).getVisibility());
        assertEquals(1, chats.getAdapter().getCount());
        View chatRow = row(chats, 0);
        assertEquals("CHAT", ((TextView) chatRow.findViewById(R.id.type)).getText().toString());
        TextView open = (TextView) chatRow.findViewById(R.id.chat);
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
        View conferenceRow = row(conferences, 0);
        assertEquals("TEXT CONFERENCE", ((TextView) conferenceRow.findViewById(R.id.type)).getText().toString());
        conferenceRow.findViewById(R.id.chat).performClick();
        Intent conference = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TextConference.class.getName(), conference.getComponent().getClassName());
        assertEquals(12, conference.getIntExtra("ID", 0));

        // both are gone from the store
        assertEquals("MESSAGE", ChatDao.getInstance(app).getNotificationList().get(0).getModule_type());
        assertTrue(ChatDao.getInstance(app).getNotificationList("CHAT", "TEXT_CONFERENCE").isEmpty());
    }
}
