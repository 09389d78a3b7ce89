/*
 * Receives Firebase Cloud Messaging pushes and routes each one by the "flag" key of its data
 * payload. Medicine reminders and birthday wishes open an activity, token updates refresh the
 * dashboard, and custom messages open a dialog. Other pushes for one app id are parsed into a
 * ChatModel and a Message, then stored, broadcast locally so open screens refresh, and shown as
 * notifications. Self-unregistering BroadcastReceivers are registered just before a broadcast with
 * their action is sent. Chat pushes also attach a Realtime Database listener that marks pending
 * messages addressed to the logged-in mobile number as received and saves them locally. State
 * shared between pushes lives in the service fields, SharedPreferences and AppGlobals, and any
 * exception while handling a push is caught and printed.
 */
package com.selnero.doctor.sixhundredone.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.activities.OpenCustomMessageDialog;
import com.selnero.doctor.sixhundredone.activities.ReminderAlarmActivity;
import com.selnero.doctor.sixhundredone.activities.SignUpActivity;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.database.NotificationDao;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.services.ChannelService;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * FCM calls onMessageReceived once per incoming push; the fields below persist between calls only
 * while this service instance lives.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    JsonObject jsonobject;
    public static final String INTENT_FILTER = "INTENT_FILTER";
    /**
     * Holds the same action string as INTENT_FILTER, so it does not give birthday broadcasts a
     * separate channel.
     */
    public static final String INTENT_FILTER_BIRTHDAY = "INTENT_FILTER";
    SharedPreferences sharedpreferences;

    /**
     * Kept together with watchedQuery so make_Firebase_ref can detach the previous listener from
     * the query it was attached to before it attaches a new one.
     */
    ValueEventListener listener;
    Query watchedQuery;
    /**
     * Read by medicineReminderReceiver and birthdayWishReceiver. The final local model in
     * onMessageReceived shadows this field, and only sendNotification and sendBithdayNotification
     * copy the local object into it.
     */
    ChatModel model;
    /**
     * Collects every Message handled on the app-573 path for the life of this service instance and
     * is passed whole to Util.generateNotification; nothing in this class clears it.
     */
    ArrayList<Message> receivedMessages = new ArrayList<>();
    String onlineStatus;
    String toonlineStatus;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        try {
            Log.d(TAG, "From: TESTERhddjdaf");

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload keys: " + remoteMessage.getData().keySet());

            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
            // A private preferences file named "MyPrefs"; the keys written below are read back at
            // once into AppGlobals.
            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            final Message message = new Message();


            final ChatModel model = new ChatModel();
            model.setModule_description(remoteMessage.getData().get("description"));
            model.setModule_title(remoteMessage.getData().get("message"));
            model.setModule_type(remoteMessage.getData().get("module_type"));
            // Integer.parseInt throws if "thinapp_id" is missing or not numeric. The catch below
            // then ends handling before the preferences are written or any flag is routed.
            model.setApp_id(Integer.parseInt(remoteMessage.getData().get("thinapp_id")));
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("APP_CATEGORY", remoteMessage.getData().get("APP_CATEGORY"));
            editor.putString("lab_user_role", remoteMessage.getData().get("lab_user_role"));
            editor.putString("lab_user_id", remoteMessage.getData().get("lab_user_id"));

            // commit() writes synchronously, so the getString calls that follow already see the
            // values from this push.
            editor.commit();
            AppGlobals.App_category = sharedpreferences.getString("APP_CATEGORY", null);
            AppGlobals.lab_role = sharedpreferences.getString("lab_user_role", null);
            AppGlobals.lab_user_id = sharedpreferences.getString("lab_user_id", null);
            // appointment_user_role is not part of this push; it reflects whatever was stored in
            // the same file earlier.
            AppGlobals.appointment_user_role = sharedpreferences.getString("appointment_user_role", null);

            // module_type_id must be numeric for every push, including TOKEN_UPDATE, which reuses
            // it as the token number.
            model.setModule_type_id(Integer.parseInt(remoteMessage.getData().get("module_type_id")));
            model.setFlag(remoteMessage.getData().get("flag"));
            model.setNotification_date(remoteMessage.getData().get("notification_date"));

            message.setModule_type_id(Integer.parseInt(remoteMessage.getData().get("module_type_id")));
            message.setTitle(remoteMessage.getData().get("title"));
            message.setMessage(remoteMessage.getData().get("message"));
            message.setModule_type(remoteMessage.getData().get("module_type"));
            message.setFlag(remoteMessage.getData().get("flag"));
            message.setThinapp_id(Integer.parseInt(remoteMessage.getData().get("thinapp_id")));
            message.setNotification_date(remoteMessage.getData().get("notification_date"));


            // A push without a "flag" key gives null here, so equalsIgnoreCase throws and the
            // catch stops handling. Flag values are matched case-insensitively.
            String flag = remoteMessage.getData().get("flag");

            if (flag.equalsIgnoreCase("MEDICINE_REMINDER")) {
                // The receiver is registered before the broadcast is sent so that it receives it;
                // it unregisters itself in onReceive.
                registerReceiver(medicineReminderReceiver, new IntentFilter(INTENT_FILTER));
                sendNotification(model);
            } else if (flag.equalsIgnoreCase("BIRTHDAY_WISH")) {
                // Registers on the same INTENT_FILTER action as the medicine receiver; whichever
                // of the two receivers is registered at that moment gets the broadcast.
                registerReceiver(birthdayWishReceiver, new IntentFilter(INTENT_FILTER));
                sendBithdayNotification(model);
            } else if (flag.equalsIgnoreCase("TOKEN_UPDATE")) {
                Intent intent = new Intent("refresh_dashboard");
                intent.putExtra("message", "token");
                intent.putExtra("token", Integer.parseInt(remoteMessage.getData().get("module_type_id")));
                // LocalBroadcastManager delivers only inside this app process, to receivers
                // registered for "refresh_dashboard".
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
            } else if (flag.equalsIgnoreCase("CUSTOM_MESSAGE")) {

                String showMessageTo = remoteMessage.getData().get("show_message_to");
                // The text is stored only if the audience is ALL, or matches the user's role id (5
                // for ADMIN, 1 for USER). Any other value stores nothing. A null show_message_to
                // throws and skips the dialog too.
                if (showMessageTo.equalsIgnoreCase("ALL")) {
                    SharedPreferences.Editor editor1 = sharedpreferences.edit();

                    editor1.putString("CUSTOM_MESSAGE", remoteMessage.getData().get("message"));
                    editor1.putString("SHOW_CUSTOM_MESSAGE_TO", remoteMessage.getData().get("show_message_to"));
                    editor1.commit();

                } else if (showMessageTo.equalsIgnoreCase("ADMIN")) {
                    if (AppPreferences.getInstance(getApplicationContext()).getRoleId() == 5) {
                        SharedPreferences.Editor editor1 = sharedpreferences.edit();

                        editor1.putString("CUSTOM_MESSAGE", remoteMessage.getData().get("message"));
                        editor1.putString("SHOW_CUSTOM_MESSAGE_TO", remoteMessage.getData().get("show_message_to"));
                        editor1.commit();
                    }
                } else if (showMessageTo.equalsIgnoreCase("USER")) {
                    if (AppPreferences.getInstance(getApplicationContext()).getRoleId() == 1) {
                        SharedPreferences.Editor editor1 = sharedpreferences.edit();

                        editor1.putString("CUSTOM_MESSAGE", remoteMessage.getData().get("message"));
                        editor1.putString("SHOW_CUSTOM_MESSAGE_TO", remoteMessage.getData().get("show_message_to"));
                        editor1.commit();

                    }
                }
                // The dialog is opened for every show_message_to value, even when this user's role
                // did not match and nothing new was stored.
                registerReceiver(custom_message, new IntentFilter("custom_message"));
                sendCustomMessage();
            } else {
                // Only pushes whose thinapp_id equals 573 take this branch; for all others nothing
                // more happens after the flag checks above.
                if (message.getThinapp_id() == 573) {
                    Intent intent = new Intent("refresh_dashboard");
                    intent.putExtra("message", "This is my message!");
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
                    // Every flag other than FCHAT must carry a numeric channel_id. Otherwise
                    // parseInt throws and the catch ends handling before anything is stored or
                    // shown.
                    if (!message.getFlag().equalsIgnoreCase("FCHAT")) {
                        message.setChannel_id(Integer.parseInt(remoteMessage.getData().get("channel_id")));
                    }
                    // The flag checks below are separate ifs, not an else-if chain. Because the
                    // flag holds one value, only the block whose string matches it runs.
                    if (message.getFlag().equalsIgnoreCase("Poll")) {
                        message.setQuestion_id(Integer.parseInt(remoteMessage.getData().get("question_id")));
                    }
                    if (message.getFlag().equalsIgnoreCase("PAYMENT_ITEM")) {
                        message.setPayment_id(Integer.parseInt(remoteMessage.getData().get("payment_id")));
                        message.setTransaction_id(remoteMessage.getData().get("transaction_id"));
                        model.setTransaction_id(remoteMessage.getData().get("transaction_id"));

                    }
                    if (message.getFlag().equalsIgnoreCase("APPOINTMENT")) {
                        message.setStaff_id(Integer.parseInt(remoteMessage.getData().get("staff_id")));
                        message.setService_id(Integer.parseInt(remoteMessage.getData().get("service_id")));
                        model.setService_id(Integer.parseInt(remoteMessage.getData().get("service_id")));
                        message.setCustomer_id(Integer.parseInt(remoteMessage.getData().get("customer_id")));
                        message.setRole(remoteMessage.getData().get("role"));
                        model.setRole(remoteMessage.getData().get("role"));
                    }
                    if (message.getFlag().equalsIgnoreCase("APPOINTMENT_RESCHEDULE")) {
                        message.setCustomer_id(Integer.parseInt(remoteMessage.getData().get("customer_id")));
                        message.setService_id(Integer.parseInt(remoteMessage.getData().get("service_id")));
                        model.setService_id(Integer.parseInt(remoteMessage.getData().get("service_id")));
                        message.setRole(remoteMessage.getData().get("role"));
                        model.setRole(remoteMessage.getData().get("role"));
                    }
                    if (message.getFlag().equalsIgnoreCase("TIMELINE")) {
                        message.setTimeline_child_id(remoteMessage.getData().get("child_id"));
                    }
                    if (message.getFlag().equalsIgnoreCase("APPOINTMENT_TRACKER")) {
                        // Runs ChannelService.appointment_tracker through a one-shot broadcast;
                        // later this flag is kept out of the generateNotification call.
                        registerReceiver(appointment_tracker, new IntentFilter("appointment_tracker"));
                        sendAppointmentTracker();
                    }

                    if (message.getFlag().equalsIgnoreCase("FCHAT")) {
                        model.setFirebase_token(remoteMessage.getData().get("firebase_token"));
                        model.setChat_reference(remoteMessage.getData().get("firebase_reference"));
                        message.setFirebase_reference(remoteMessage.getData().get("firebase_reference"));
                        message.setFirebase_token(remoteMessage.getData().get("firebase_token"));
                        message.setFrom(remoteMessage.getData().get("from_number"));
                        message.setTo(remoteMessage.getData().get("to_number"));
                        model.setFrom_number(remoteMessage.getData().get("from_number"));
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));

                        model.setTo_number(remoteMessage.getData().get("to_number"));

                        message.setTo_username(remoteMessage.getData().get("to_username"));
                        model.setTo_username(remoteMessage.getData().get("to_username"));
                        model.setChat_image(remoteMessage.getData().get("file_path_url"));


                        // Pushes for one chat reference share a notification id. A new reference
                        // gets one derived from the current time, and a known reference reuses the
                        // stored id unless the stored value is 0.
                        if (!ChatDao.getInstance(getApplicationContext()).is_chatref_exist(model.getChat_reference())) {
                            // Seconds since the epoch, wrapped into the positive int range. For
                            // example, 2,500,000,000 seconds % 2,147,483,647 gives 352,516,353,
                            // which fits the cast to int.
                            int notification_id = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
                            model.setChat_notification_id(notification_id);
                        } else {
                            int notid = ChatDao.getInstance(getApplicationContext()).get_chat_notification_id(model.getChat_reference());
                            if (notid != 0) {
                                model.setChat_notification_id(notid);
                            }
                        }
                        // Copied after the branch above so the Message and the stored ChatModel
                        // carry the same notification id.
                        message.setChat_notification_id(model.getChat_notification_id());
                        Intent chatIntent = new Intent("chat_dashboard");
                        chatIntent.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(chatIntent);
                        Log.e("tag", "outside");
                        // Attaches the database listener for this chat, replacing any listener
                        // left from an earlier FCHAT push.
                        make_Firebase_ref(model.getChat_reference(), model.getFrom_number(), model.getTo_number());
                    }
                    if (message.getFlag().equalsIgnoreCase("NEW_EVENT")) {
                        message.setEvent_id(Integer.parseInt(remoteMessage.getData().get("event_id")));
                    }

                    if (message.getFlag().equalsIgnoreCase("SUPPORT_CHAT")) {
                        message.setChat_reference(remoteMessage.getData().get("chat_reference"));
                        message.setType(remoteMessage.getData().get("type"));
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));
                        model.setChat_reference(remoteMessage.getData().get("chat_reference"));
                    }
                    if (message.getFlag().equalsIgnoreCase("PAYMENT_VIA_FILE")) {
                        message.setPayment_id(Integer.parseInt(remoteMessage.getData().get("payment_id")));

                    }
                    if (message.getFlag().equalsIgnoreCase("VACCINATION")) {
                        Intent intent1 = new Intent("vaccination");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                        message.setChild_id(Integer.parseInt(remoteMessage.getData().get("child_id")));
                        model.setChild_id(Integer.parseInt(remoteMessage.getData().get("child_id")));
                        model.setDay_type(remoteMessage.getData().get("day_type"));
                    }

                    if (message.getFlag().equalsIgnoreCase("NEW_CONFERENCE")) {
                        message.setThinapp_id(Integer.parseInt(remoteMessage.getData().get("thinapp_id")));
                        message.setConference_id(Integer.parseInt(remoteMessage.getData().get("conference_id")));
                        message.setStart_date(remoteMessage.getData().get("start_date"));
                        message.setEnd_date(remoteMessage.getData().get("end_date"));
                        message.setStart_time(remoteMessage.getData().get("start_time"));
                        message.setEnd_time(remoteMessage.getData().get("end_time"));
                        message.setConference_name(remoteMessage.getData().get("conference_name"));
                        message.setTotal_invitation(remoteMessage.getData().get("total_invitation"));
                        message.setStart_datetime(remoteMessage.getData().get("start_datetime"));
                        message.setStart_endtime(remoteMessage.getData().get("start_endtime"));
                        message.setDescription(remoteMessage.getData().get("description"));
                        message.setType(remoteMessage.getData().get("type"));

                    }

                    if (message.getFlag().equalsIgnoreCase("COLL")) {
                        message.setRole(remoteMessage.getData().get("role"));
                    }

                    if (message.getFlag().equalsIgnoreCase("HEALTH_TIP")) {
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));
                        message.setType(remoteMessage.getData().get("type"));
                        Intent intent1 = new Intent("dashboard_pages");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);

                    }

                    if (message.getFlag().equalsIgnoreCase("SELNERO_CHANNEL")) {
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));
                        message.setType(remoteMessage.getData().get("type"));
                        message.setSilent(remoteMessage.getData().get("silent"));
                        model.setModule_type("SELNERO_CHANNEL");
                        model.setSilent(remoteMessage.getData().get("silent"));

                        Intent intent1 = new Intent("selnero_channel");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);

                    }

                    if (message.getFlag().equalsIgnoreCase("CONSENT")) {
                        Intent intent1 = new Intent("CONSENT");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                    }

                    if (message.getFlag().equalsIgnoreCase("ADD_CHILD")) {
                        model.setDay_type(remoteMessage.getData().get("day_type"));
                        Intent intent1 = new Intent("addchild");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                    }

                    if (message.getFlag().equalsIgnoreCase("NEWPOST")) {
                        Intent intent1 = new Intent("newsletter");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));
                        message.setType(remoteMessage.getData().get("type"));
                        // NEWPOST, NEW_APP_LOGIN and NEW_USER_LOGIN store channel_id on the model;
                        // channel_id was already required above for every non-FCHAT flag.
                        model.setChannel_id(Integer.parseInt(remoteMessage.getData().get("channel_id")));
                    }

                    if (message.getFlag().equalsIgnoreCase("NEW_APP_LOGIN")) {
                        Intent intent1 = new Intent("doctor_circle");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));
                        message.setType(remoteMessage.getData().get("type"));
                        model.setChannel_id(Integer.parseInt(remoteMessage.getData().get("channel_id")));
                    }
                    if (message.getFlag().equalsIgnoreCase("NEW_USER_LOGIN")) {
                        Intent intent1 = new Intent("subscriber_list");
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                        message.setFile_path_url(remoteMessage.getData().get("file_path_url"));
                        message.setType(remoteMessage.getData().get("type"));
                        model.setChannel_id(Integer.parseInt(remoteMessage.getData().get("channel_id")));
                    }
                    // Added before storage and notification, so the list passed to
                    // generateNotification below includes this message.
                    receivedMessages.add(message);
                    // Only the module types listed here are saved through ChatDao.addNotification;
                    // any other module type skips storage but can still produce a notification
                    // below.
                    if (model.getModule_type().equalsIgnoreCase("EVENT") || model.getModule_type().equalsIgnoreCase("SELL") ||
                            model.getModule_type().equalsIgnoreCase("RENT") || model.getModule_type().equalsIgnoreCase("BORROW") || model.getModule_type().equalsIgnoreCase("BUY") ||
                            (model.getModule_type().equalsIgnoreCase("LOSS_FOUND")) || (model.getModule_type().equalsIgnoreCase("TEXT_CONFERENCE")) ||
                            (model.getModule_type().equalsIgnoreCase("QUEST")) || (model.getModule_type().equalsIgnoreCase("CHAT")) || (model.getModule_type().equalsIgnoreCase("MESSAGE")) ||
                            (model.getModule_type().equalsIgnoreCase("PAYMENT")) || (model.getModule_type().equalsIgnoreCase("APPOINTMENT")) ||
                            (model.getModule_type().equalsIgnoreCase("TIMELINE")) || (model.getModule_type().equalsIgnoreCase("DOCUMENT"))
                            || (model.getModule_type().equalsIgnoreCase("HEALTH_TIP")) || (model.getModule_type().equalsIgnoreCase("VACCINATION"))
                            || (model.getModule_type().equalsIgnoreCase("SHARE_DRIVE")) || (model.getModule_type().equalsIgnoreCase("SELNERO_CHANNEL"))
                            || (model.getModule_type().equalsIgnoreCase("EMERGENCY")) || (model.getModule_type().equalsIgnoreCase("ADD_CHILD")) || (model.getModule_type().equalsIgnoreCase("SMS")) || (model.getModule_type().equalsIgnoreCase("CLOUD")) || (model.getModule_type().equalsIgnoreCase("SUPPORT_CHAT")) || (model.getModule_type().equalsIgnoreCase("ANNUAL_RECHARGE")) || (model.getModule_type().equalsIgnoreCase("USER_PAYMENT")) || (model.getModule_type().equalsIgnoreCase("USER_REFERRAL")) || (model.getModule_type().equalsIgnoreCase("DOCTOR_CIRCLE")) || (model.getModule_type().equalsIgnoreCase("SUBSCRIBER_LIST")) || (model.getModule_type().equalsIgnoreCase("CONSENT")) || (model.getModule_type().equalsIgnoreCase("CONTEST")) || (model.getModule_type().equalsIgnoreCase("LAB_PHARMACY"))) {
                        // && binds tighter than ||, so DOCUMENT enters this block whatever its
                        // module_type_id, while SHARE_DRIVE enters only when module_type_id is 1
                        // or more.
                        if ((model.getModule_type().equalsIgnoreCase("DOCUMENT")) || (model.getModule_type().equalsIgnoreCase("SHARE_DRIVE")) && model.getModule_type_id() >= 1) {
                            if (model.getModule_type().equalsIgnoreCase("CHAT")) {
                                if (!model.getChat_reference().equalsIgnoreCase(AppGlobals.chat_ref)) {
                                    ChatDao.getInstance(getApplicationContext()).addNotification(model);

                                }
                            } else {
                                ChatDao.getInstance(getApplicationContext()).addNotification(model);

                            }
                            // FILE_ADD and ALLOW_ADD_FILE refresh the document detail screen;
                            // every other flag in this block refreshes the document dashboard
                            // instead.
                            if ((model.getFlag().equalsIgnoreCase("FILE_ADD")) || (model.getFlag().equalsIgnoreCase("ALLOW_ADD_FILE"))) {
                                Intent intent1 = new Intent("document_detail");
                                intent1.putExtra("message", "This is my message!");
                                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                            } else {

                                Intent intent1 = new Intent("document_dashboard");
                                intent1.putExtra("message", "This is my message!");
                                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent1);
                            }
                        } else {
                            if (model.getModule_type().equalsIgnoreCase("CHAT")) {
                                // A CHAT push for the chat currently open in AppGlobals.chat_ref
                                // is not saved as a notification.
                                if (!model.getChat_reference().equalsIgnoreCase(AppGlobals.chat_ref)) {
                                    ChatDao.getInstance(getApplicationContext()).addNotification(model);

                                }
                            } else {
                                ChatDao.getInstance(getApplicationContext()).addNotification(model);
                            }
                        }
                    }

                    // The cases are checked in this order, and the first match decides. FCHAT
                    // notifies only when that chat is not open; SUPPORT_CHAT is silent while
                    // conferenceOnline is 1; a SELNERO_CHANNEL post is silent when "silent" is
                    // YES. Everything else notifies except APPOINTMENT_TRACKER.
                    if (message.getFlag().equalsIgnoreCase("FCHAT")) {
                        if (!model.getChat_reference().equalsIgnoreCase(AppGlobals.chat_ref)) {
                            Util.generateNotification(getApplicationContext(), message, receivedMessages);
                            AppGlobals.isOnApp = true;
                        }
                    } else if (model.getModule_type().equalsIgnoreCase("SUPPORT_CHAT") && AppGlobals.conferenceOnline == 1) {
                        // no notification while the support conference is open
                    } else if ((model.getModule_type().equalsIgnoreCase("SELNERO_CHANNEL")) && (model.getSilent().equalsIgnoreCase("YES"))) {
                        // silent channel posts show no notification
                    } else if (!message.getFlag().equalsIgnoreCase("APPOINTMENT_TRACKER")) {
                        Util.generateNotification(getApplicationContext(), message, receivedMessages);
                    }
                    if (message.getFlag().equalsIgnoreCase("NEWPOST")) {
                        // NEWPOST messages are also written to NotificationDao, separately from
                        // the ChatDao storage above.
                        NotificationDao.getInstance(getApplicationContext()).addNotification(message);
                    }

                    // Read after the inserts above, so the badge count already includes this push
                    // when its module type was saved.
                    AppGlobals.totalNotificationCount = ChatDao.getInstance(this).getTotalCount();
                    Util.setBadge(this, AppGlobals.totalNotificationCount);
                }
            }
        } catch (Exception e) {
            // Steps already taken before the exception, such as committed preferences and sent
            // broadcasts, are not undone.
            e.printStackTrace();
        }
    }

    /**
     * A one-shot receiver for the INTENT_FILTER action. It opens ReminderAlarmActivity with
     * this.model's description, then unregisters so it fires once per registration.
     */
    private BroadcastReceiver medicineReminderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getAction();
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
            // context rather than from an activity.
            Intent intent1 = new Intent(context, ReminderAlarmActivity.class);

            // start the activity in a new task
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            );
            intent1.putExtra("MESSAGE", model.getModule_description());
            context.startActivity(intent1);
            // Unregistering here balances the registerReceiver call in onMessageReceived; without
            // it, the next push would register the same receiver again while it is still
            // registered.
            MyFirebaseMessagingService.this.unregisterReceiver(medicineReminderReceiver);
        }
    };

    /**
     * Built the same way as medicineReminderReceiver, but it opens SignUpActivity with the model
     * description as its MESSAGE extra.
     */
    private BroadcastReceiver birthdayWishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            Intent intent1 = new Intent(context, SignUpActivity.class);

            // start the activity in a new task
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            );
            intent1.putExtra("MESSAGE", model.getModule_description());
            context.startActivity(intent1);
            MyFirebaseMessagingService.this.unregisterReceiver(birthdayWishReceiver);
        }
    };

    /**
     * The field must be set before sending. medicineReminderReceiver and birthdayWishReceiver
     * read this.model when the broadcast is delivered, not when it is sent.
     */
    private void sendNotification(ChatModel model) {
        Intent intent = new Intent(INTENT_FILTER);
        this.model = model;
        // A context-wide broadcast rather than LocalBroadcastManager, because the receivers here
        // are registered with the service's registerReceiver.
        sendBroadcast(intent);
    }

    /**
     * Works the same way as sendNotification and uses the same action, so the broadcast reaches
     * whichever INTENT_FILTER receivers are registered.
     */
    private void sendBithdayNotification(ChatModel model) {
        Intent intent = new Intent(INTENT_FILTER);
        this.model = model;
        sendBroadcast(intent);
    }

    private boolean is_first = false;
    /**
     * A one-shot receiver for "appointment_tracker" that calls ChannelService.appointment_tracker,
     * then unregisters itself.
     */
    private BroadcastReceiver appointment_tracker = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ChannelService.appointment_tracker(context);

            MyFirebaseMessagingService.this.unregisterReceiver(appointment_tracker);
        }
    };

    private void sendAppointmentTracker() {

        // The action must match the IntentFilter registered just before this call in
        // onMessageReceived.
        Intent intent = new Intent("appointment_tracker");
        sendBroadcast(intent);

    }

    /**
     * Opens OpenCustomMessageDialog in a new task; FLAG_ACTIVITY_SINGLE_TOP reuses the dialog
     * activity if it is already on top instead of stacking a second copy.
     */
    private BroadcastReceiver custom_message = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Intent intent1 = new Intent(getApplicationContext(), OpenCustomMessageDialog.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent1);

            MyFirebaseMessagingService.this.unregisterReceiver(custom_message);
        }
    };

    private void sendCustomMessage() {
        Intent intent = new Intent("custom_message");
        sendBroadcast(intent);

    }

    /**
     * Keeps at most one live listener per service instance. The old listener is removed from the
     * old query before a new query and listener replace them in the fields.
     */
    private void make_Firebase_ref(final String chat_ref, String from_mobile, String to_mobile) {
        Log.e("tag", "makefirebase");
        if (listener != null) {
            watchedQuery.removeEventListener(listener);
        }

        // Selects up to the last five children under chat_ref whose msgToStatus is "NO". The query
        // is stored in watchedQuery so the next call can detach from it.
        Query lastQuery = watchedQuery = AppGlobals.mFirebaseDatabaseReference.child(chat_ref).orderByChild("msgToStatus").equalTo("NO").limitToLast(5);

        // addValueEventListener returns the listener it was given, so the field holds exactly the
        // object to remove later.
        listener = lastQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The check runs each time data changes, not when the listener is attached, so a
                // chat the user has opened since then is skipped.
                if (!chat_ref.equalsIgnoreCase(AppGlobals.chat_ref)) {
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                        // Each child is expected to hold userModel/mobile_to. This callback runs
                        // later, outside the try block of onMessageReceived.
                        String mobile_to = dataSnapshot.child("userModel").child("mobile_to").getValue().toString();

                        String mobile_login = AppPreferences.getInstance(getApplicationContext()).getMobileNo();

                        // Only messages addressed to the logged-in mobile number are acknowledged;
                        // messages for other numbers are left as "NO".
                        if (mobile_to.equalsIgnoreCase(mobile_login)) {
                            com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ChatModel post = dataSnapshot.getValue(com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ChatModel.class);
                            if (post.getMsgToStatus().equalsIgnoreCase("NO")) {
                                // Setting the remote value to YES drops the child out of this
                                // query. The listener then fires again with the remaining
                                // children, so each message is saved once.
                                dataSnapshot.getRef().child("msgToStatus").setValue("YES");
                                post.setMsgToStatus("YES");
                                post.setMsg_from_status("TRUE");
                                post.setMessage_status("SERVER");
                                // Saves the acknowledged message locally with the current time in
                                // milliseconds, the chat reference and the database key of the
                                // child.
                                Util.add_message_to_db(getApplicationContext(), Calendar.getInstance().getTime().getTime(), post, chat_ref, post.getUnique_msg_id(), post.getMsg_from_status(), "YES", post.getMessage_status(), dataSnapshot.getKey(), post.getIsOpen());
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // If the query is cancelled, the listener detaches itself; lastQuery is assigned
                // only once, so the anonymous class can refer to it.
                lastQuery.removeEventListener(this);
            }
        });
    }

}
