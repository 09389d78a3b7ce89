/*
 * Drives MyFirebaseMessagingService under Robolectric with built RemoteMessage bundles and checks
 * what each push leaves behind: started activities, local broadcasts, stored ChatModel rows,
 * posted notifications, shared preferences and Firebase database values. setUp registers one
 * receiver for six local actions, resets two static AppGlobals fields, saves the PATIENT mobile
 * number and creates a fresh service. Every push goes through push(), which fills default fields,
 * applies overrides, delivers the message and drains the main looper so posted work has run before
 * assertions. The remaining helpers read the results back through Robolectric shadows and the
 * app's DAOs.
 */
package com.selnero.doctor.sixhundredone.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.Appointment_tracker_activity;
import com.selnero.doctor.sixhundredone.activities.NotificationDashboard;
import com.selnero.doctor.sixhundredone.activities.OpenCustomMessageDialog;
import com.selnero.doctor.sixhundredone.activities.ReminderAlarmActivity;
import com.selnero.doctor.sixhundredone.activities.SignUpActivity;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.database.NotificationDao;
import com.selnero.doctor.sixhundredone.database.OfflineMessages;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.datamodels.OfflineMessageModel;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingServiceTest extends AppTestBase {
    /**
     * Only these actions reach localReceiver, so localActions() never shows a local broadcast with
     * any other action.
     */
    private static final String[] LOCAL_ACTIONS = {"refresh_dashboard", "chat_dashboard", "document_detail", "document_dashboard",
            "selnero_channel", "newsletter"};
    /**
     * Filled in delivery order, so local.get(0) is the first recorded broadcast of the test.
     */
    private final List<Intent> local = new ArrayList<>();
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            local.add(intent);
        }
    };
    private Context app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        for (String action : LOCAL_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(localReceiver, filter);
        // These globals are static and would otherwise carry over between tests; the open-chat
        // test sets chat_ref and the tracker test sets conferenceOnline.
        AppGlobals.chat_ref = "";
        AppGlobals.conferenceOnline = 0;
        // The chat test expects only messages whose mobile_to equals this number to be
        // acknowledged.
        AppPreferences.getInstance(app).setMobileNo(PATIENT);
        // create() runs onCreate without a start command; tests then call onMessageReceived
        // directly through push().
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        // Without this the receiver, tied to this instance's list, would keep catching broadcasts
        // from later tests.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(localReceiver);
    }

    /** A push of the app (thinapp 573) with these fields; a null value leaves the field out. */
    private void push(String... fields) {
        Bundle data = new Bundle();
        data.putString("thinapp_id", "573");
        data.putString("module_type_id", "0");
        data.putString("channel_id", "0");
        data.putString("APP_CATEGORY", "DOCTOR");
        data.putString("title", "Clinic");
        data.putString("message", "Hello");
        // Fields come as key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException at
        // fields[i + 1]; a key that is already set, such as thinapp_id, replaces its default.
        for (int i = 0; i < fields.length; i += 2) {
            data.putString(fields[i], fields[i + 1]);
            // putString with a null value keeps the key with a null entry, so the key is removed
            // to make the field truly absent, as push("thinapp_id", null, ...) needs.
            if (fields[i + 1] == null) {
                data.remove(fields[i]);
            }
        }
        service.onMessageReceived(new RemoteMessage(data));
        // Runs handlers and database callbacks the service posted to the main thread before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> localActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : local) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Each call pops one intent from the queue of started activities and returns null once it is
     * empty, so assertNull(nextStarted()) proves no further screen was opened.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * An empty list means the pushes wrote no notification rows.
     */
    private List<ChatModel> stored() {
        return ChatDao.getInstance(app).getNotificationList();
    }

    @Test
    public void reminderAndBirthdayOpenTheirScreensWithTheDescription() {
        // Overrides thinapp_id to 12 and APP_CATEGORY to HOSPITAL. The description is expected as
        // the MESSAGE extra, and the category and lab role in both MyPrefs and AppGlobals;
        // lab_user_id stays null because the push carries no such field.
        push("thinapp_id", "12", "flag", "MEDICINE_REMINDER", "description", "Take the syrup", "APP_CATEGORY", "HOSPITAL",
                "lab_user_role", "LAB_ADMIN");
        Intent reminder = nextStarted();
        assertEquals(ReminderAlarmActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Take the syrup", reminder.getStringExtra("MESSAGE"));
        assertEquals("HOSPITAL", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("APP_CATEGORY", null));
        assertEquals("HOSPITAL", AppGlobals.App_category);
        assertEquals("LAB_ADMIN", AppGlobals.lab_role);
        assertNull(AppGlobals.lab_user_id);

        push("flag", "BIRTHDAY_WISH", "description", "Happy birthday");
        Intent wish = nextStarted();
        assertEquals(SignUpActivity.class.getName(), wish.getComponent().getClassName());
        assertEquals("Happy birthday", wish.getStringExtra("MESSAGE"));
        // After both pushes the queue is empty and no row exists, so reminders and birthday wishes
        // only open their screens.
        assertNull(nextStarted());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void tokenUpdateRefreshesTheDashboardAndLeavesNoReceiverBehind() {
        push("flag", "TOKEN_UPDATE", "module_type_id", "15");
        // module_type_id 15 is expected back as the int extra "token" of the first local
        // broadcast, with "token" as its message.
        assertEquals("token", local.get(0).getStringExtra("message"));
        assertEquals(15, local.get(0).getIntExtra("token", 0));
        assertNull(nextStarted());

        // the next reminder opens the reminder screen only
        push("flag", "MEDICINE_REMINDER", "description", "Drops");
        assertEquals(ReminderAlarmActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A single started activity shows the earlier token update left nothing that reacts to the
        // reminder a second time.
        assertNull(nextStarted());
    }

    @Test
    public void customMessageIsStoredForItsAudienceAndShown() {
        // With role id 5 an ADMIN message is expected to be saved, text and audience, in MyPrefs.
        AppPreferences.getInstance(app).setRoleId(5);
        push("flag", "CUSTOM_MESSAGE", "show_message_to", "ADMIN", "message", "Clinic closed on Monday");
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("Clinic closed on Monday", prefs.getString("CUSTOM_MESSAGE", null));
        assertEquals("ADMIN", prefs.getString("SHOW_CUSTOM_MESSAGE_TO", null));
        Intent dialog = nextStarted();
        assertEquals(OpenCustomMessageDialog.class.getName(), dialog.getComponent().getClassName());

        // a message for patients is not stored for a doctor, but the dialog still opens
        push("flag", "CUSTOM_MESSAGE", "show_message_to", "USER", "message", "For patients");
        // The stored text is unchanged, so the USER message did not overwrite it, even though the
        // dialog opened again.
        assertEquals("Clinic closed on Monday", prefs.getString("CUSTOM_MESSAGE", null));
        assertNotNull(nextStarted());
        // The dialog built from the first intent shows the text read back from the preferences.
        OpenCustomMessageDialog shown = Robolectric.buildActivity(OpenCustomMessageDialog.class, dialog).setup().get();
        assertEquals("Clinic closed on Monday", ((TextView) shown.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void channelPostIsStoredNotifiedAndCounted() {
        // channel_id 4 and module_type_id 9 are expected back as ints on the stored row, which
        // starts unread ("0") and makes channel 4's unread count 1.
        push("flag", "NEWPOST", "module_type", "MESSAGE", "channel_id", "4", "module_type_id", "9", "title", "New post",
                "message", "Flu season tips", "notification_date", "2026-01-05");
        assertEquals(List.of("refresh_dashboard", "newsletter"), localActions());
        ChatModel row = stored().get(0);
        assertEquals("MESSAGE", row.getModule_type());
        assertEquals(4, row.getChannel_id());
        assertEquals(9, row.getModule_type_id());
        assertEquals("0", row.getIs_read());
        assertEquals(1, NotificationDao.getInstance(app).getUnReadCount(4));
        assertEquals(1, notifications().size());
        assertEquals("New post", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, AppGlobals.totalNotificationCount);
        // The first broadcast sent through the application is the badge update, carrying the same
        // total of 1 as totalNotificationCount.
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(1, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void aNotificationTapOpensTheReceivedNotificationsAndNoAlarm() {
        push("flag", "NEWPOST", "module_type", "MESSAGE", "channel_id", "4", "title", "New post", "message", "Flu season tips");
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
        // what a tap would launch.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationDashboard.class.getName(), tap.getComponent().getClassName());
        // Unlike the reminder and birthday intents, the tap intent carries no MESSAGE extra.
        assertNull(tap.getStringExtra("MESSAGE"));
    }

    @Test
    public void documentPushesTellTheDocumentScreensAndUnlistedTypesAreOnlyNotified() {
        push("flag", "FILE_ADD", "module_type", "DOCUMENT");
        push("flag", "FOLDER_SHARE", "module_type", "SHARE_DRIVE", "module_type_id", "5");
        push("flag", "Poll", "module_type", "POLL", "question_id", "3");
        // Expected order: FILE_ADD gives refresh_dashboard then document_detail, FOLDER_SHARE
        // gives refresh_dashboard then document_dashboard, and the Poll push gives only
        // refresh_dashboard.
        assertEquals(List.of("refresh_dashboard", "document_detail", "refresh_dashboard", "document_dashboard", "refresh_dashboard"),
                localActions());
        // Three pushes but only two rows, so one of them is notified without being stored.
        assertEquals(2, stored().size());
        // one notification (id 0) lists the three pushes
        assertEquals(1, notifications().size());
        assertEquals(3, notifications().get(0).number);
    }

    @Test
    public void chatPushAcknowledgesItsUnreadMessagesAndStoresThem() {
        // Seeds two unread messages: m1 addressed to PATIENT and m2 to another number, both with
        // msgToStatus "NO".
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference("chat_ack");
        chat.child("m1").setValue(chatMessage("Are you free?", "u1", PATIENT));
        chat.child("m2").setValue(chatMessage("Not for you", "u2", "9000000001"));
        push("flag", "FCHAT", "module_type", "CHAT", "firebase_reference", "chat_ack", "from_number", DOCTOR, "to_number", PATIENT,
                "title", "Dr. Asha Rao", "message", "Are you free?");
        // A second idle lets database listeners attached during the push deliver their callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(localActions().contains("chat_dashboard"));
        // Only m1, the message addressed to the stored mobile number, is expected to flip to
        // "YES".
        assertEquals("YES", value("chat_ack/m1/msgToStatus"));
        assertEquals("NO", value("chat_ack/m2/msgToStatus"));
        // The offline copy under this chat reference holds just the acknowledged message, with its
        // unique id, database key, status and message text.
        ArrayList<OfflineMessageModel> saved = OfflineMessages.getInstance(app).get_offline_message_list("chat_ack");
        assertEquals(1, saved.size());
        assertEquals("u1", saved.get(0).getUnique_msg_id());
        assertEquals("m1", saved.get(0).getFirebase_key());
        assertEquals("YES", saved.get(0).getMsgToStatus());
        assertTrue(saved.get(0).getMessage_string().contains("Are you free?"));

        ChatModel row = stored().get(0);
        assertEquals("chat_ack", row.getChat_reference());
        // A non-zero id is expected, and a notification must be posted under that same id.
        assertNotEquals(0, row.getChat_notification_id());
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(row.getChat_notification_id()));

        // the next push of this chat keeps its notification id; one of another chat moves the watcher there
        push("flag", "FCHAT", "module_type", "CHAT", "firebase_reference", "chat_ack", "from_number", DOCTOR, "to_number", PATIENT);
        assertEquals(row.getChat_notification_id(), stored().get(0).getChat_notification_id());
        push("flag", "FCHAT", "module_type", "CHAT", "firebase_reference", "chat_other", "from_number", DOCTOR, "to_number", PATIENT);
        // m3 arrives in chat_ack after a chat_other push, and staying "NO" shows chat_ack is no
        // longer acknowledged.
        chat.child("m3").setValue(chatMessage("Still there?", "u3", PATIENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NO", value("chat_ack/m3/msgToStatus"));
    }

    @Test
    public void pushesOfTheOpenChatAreNotStoredOrShown() {
        // Marking chat_open as the open chat makes its push skip storing and notifying, and its
        // seeded message stays unacknowledged.
        AppGlobals.chat_ref = "chat_open";
        FirebaseDatabase.getInstance().getReference("chat_open/m1").setValue(chatMessage("Seen live", "u9", PATIENT));
        push("flag", "FCHAT", "module_type", "CHAT", "firebase_reference", "chat_open", "from_number", DOCTOR, "to_number", PATIENT);
        assertTrue(stored().isEmpty());
        assertTrue(notifications().isEmpty());
        assertEquals("NO", value("chat_open/m1/msgToStatus"));
    }

    @Test
    public void trackerPushOpensTheQueueAndSilentPushesShowNothing() {
        push("flag", "APPOINTMENT_TRACKER", "module_type", "TRACKER");
        final Intent[] started = new Intent[1];
        // The tracker screen may start after a delay, so await polls until one appears; the
        // one-element array lets the lambda keep the intent.
        await(() -> (started[0] = nextStarted()) != null);
        Intent tracker = started[0];
        assertEquals(Appointment_tracker_activity.class.getName(), tracker.getComponent().getClassName());
        // The started screen is expected to receive a three-item list as the serializable "list"
        // extra.
        assertEquals(3, ((List<?>) tracker.getSerializableExtra("list")).size());

        push("flag", "SELNERO_CHANNEL", "module_type", "CHANNEL", "silent", "YES");
        // Set between the two pushes, so only the support chat push runs with conferenceOnline at
        // 1.
        AppGlobals.conferenceOnline = 1;
        push("flag", "SUPPORT_CHAT", "module_type", "SUPPORT_CHAT", "chat_reference", "support_573");
        assertTrue(localActions().contains("selnero_channel"));
        // Both the silent channel push and the support chat push are expected to store rows while
        // posting no notification.
        assertEquals(2, stored().size());
        assertEquals("SELNERO_CHANNEL", stored().get(1).getModule_type());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushesTheCodeDropsLeaveNothingBehind() {
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // without thinapp_id nothing is read, not even the preferences
        push("thinapp_id", null, "flag", "NEWPOST", "module_type", "MESSAGE", "APP_CATEGORY", "HOSPITAL");
        // Without thinapp_id even the pushed APP_CATEGORY is not written.
        assertNull(prefs.getString("APP_CATEGORY", null));
        // an unknown flag of another app only updates the preferences
        push("thinapp_id", "12", "flag", "SOMETHING", "module_type", "MESSAGE");
        // "DOCTOR" is push()'s default category, written for thinapp 12 even though the flag is
        // unknown.
        assertEquals("DOCTOR", prefs.getString("APP_CATEGORY", null));
        // without a flag, or without the channel id every flag but FCHAT needs, the push stops there
        push("flag", null, "module_type", "MESSAGE");
        push("flag", "NEW_EVENT", "module_type", "EVENT", "channel_id", null, "event_id", "2");
        // Across the three pushes only one refresh_dashboard broadcast is expected, and nothing is
        // stored, posted or started.
        assertEquals(List.of("refresh_dashboard"), localActions());
        assertTrue(stored().isEmpty());
        assertTrue(notifications().isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void bothServicesAreDeclaredAndRun() {
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving each action inside the app package checks that the manifest declares the
        // matching service for it.
        ComponentName messaging = app.getPackageManager().resolveService(delivery, 0).serviceInfo.getComponentName();
        assertEquals(MyFirebaseMessagingService.class.getName(), messaging.getClassName());
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
        assertEquals(MyInstanceIDListenerService.class.getName(),
                app.getPackageManager().resolveService(refresh, 0).serviceInfo.name);

        // Running the instance-id service is expected to leave a non-null token available.
        Robolectric.buildService(MyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        assertNotNull(FirebaseInstanceId.getInstance().getToken());
        // The push is sent as intent extras through startCommand instead of a RemoteMessage, and
        // the reminder screen is still expected with its description.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery.putExtra("thinapp_id", "573")
                .putExtra("module_type_id", "0").putExtra("flag", "MEDICINE_REMINDER").putExtra("description", "Drops"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Drops", nextStarted().getStringExtra("MESSAGE"));
    }

    /**
     * Builds a chat node the way the chat tests seed it: msgToStatus and isOpen start as "NO", and
     * the recipient sits under userModel.mobile_to.
     */
    private static Map<String, Object> chatMessage(String text, String uniqueId, String to) {
        Map<String, Object> message = new HashMap<>();
        message.put("message", text);
        message.put("msgToStatus", "NO");
        message.put("unique_msg_id", uniqueId);
        message.put("isOpen", "NO");
        message.put("userModel", Map.of("mobile_to", to));
        return message;
    }

    /**
     * Reads one value synchronously by adding a single-value listener, draining the main looper so
     * the callback runs, and returning what it stored; the result is null if the node is absent or
     * the callback did not run, and the cast throws if the node is not a string.
     */
    private static String value(String path) {
        final String[] out = new String[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                out[0] = (String) snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }
}
