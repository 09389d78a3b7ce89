/*
 * Shows one of three views stacked in one layout, chosen by the selected tab's position: the first
 * tab shows the frame holding ChatNotifyFragment, the second the chat ListView and the third the
 * conference ListView. The fragment is placed once in onCreate. Both list adapters are rebuilt
 * from ChatDao in every onResume, so coming back to the screen reloads the stored notifications.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ChatNotifyAdapter;
import com.selnero.doctor.sixhundredone.adapters.ConferenceNotifyAdapter;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.fragments.ChatNotifyFragment;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * The received notifications in three tabs: all of them, the chat ones and the conference ones.
 */
public class NotificationDashboard extends BaseActivity {
    private View notify_frame;
    private ListView chat_list, conference_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dashboard);
        notify_frame = findViewById(R.id.notify_frame);
        chat_list = (ListView) findViewById(R.id.chat_list);
        conference_list = (ListView) findViewById(R.id.conference_list);
        Util.loadFragment(this, R.id.notify_frame, new ChatNotifyFragment(), false);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.notifications_all));
        tabs.addTab(tabs.newTab().setText(R.string.notifications_chat));
        tabs.addTab(tabs.newTab().setText(R.string.notifications_conference));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one of the three views is VISIBLE and the others are GONE, so they take
                // no space; for example, position 1 shows only chat_list.
                notify_frame.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                chat_list.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                conference_list.setVisibility(tab.getPosition() == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are queried again on each resume, so notifications stored while the screen was
        // away appear. The type string picks which stored records each list gets.
        chat_list.setAdapter(new ChatNotifyAdapter(this, ChatDao.getInstance(this).getNotificationList("CHAT")));
        conference_list.setAdapter(new ConferenceNotifyAdapter(this, ChatDao.getInstance(this).getNotificationList("TEXT_CONFERENCE")));
    }
}
