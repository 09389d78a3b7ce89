/*
 * Holds the app's shared state as public static fields that screens read and write directly, with
 * no locking. onCreate runs once when the process starts and sets three things: the application
 * context, a root database reference, and a receiver that keeps isOnline up to date with
 * connectivity broadcasts. The feature list, the clipboard patient model and the subscriber list
 * are reached through static accessors. The subscriber list has a getter but no setter, so it is
 * only ever changed through the list that getter returns.
 */
package com.selnero.doctor.sixhundredone;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selnero.doctor.sixhundredone.datamodels.AppFeatureModel;
import com.selnero.doctor.sixhundredone.datamodels.ClipboardPatientModel;
import com.selnero.doctor.sixhundredone.datamodels.SubscriberModelDropdown;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The application and the state its screens share. Strings the screens call methods on start
 * empty, not null.
 */
public class AppGlobals extends Application {
    public static Context appContext;

    public static boolean is_contest, clipboard_gps_flag, isMaintenanceDialogOpen, isUpdateDialogOpen, isOnApp, enableGraph;
    public static boolean add_user_log = true;
    /**
     * Starts true, so any code that reads it before the first connectivity broadcast arrives
     * treats the device as online.
     */
    public static boolean isOnline = true;

    public static int totalNotificationCount, totalChatNotificationCount, device_count, dashboardCount, close_flag, live_flag,
            tabnumber, filtercategory, razerpaySmsBack, conferenceOnline, documentapicount, documenttabcount,
            shareDialogVisible, CanvasClipflag, visiblegraphs, notify_data, stafftabCount;
    public static int notify_delete_data = -1;
    public static int notify_add_data = -1;

    public static String appointment_user_role = "", App_category = "", is_support_user = "NO", chat_reference = "",
            doctor_id = "", wallet_balance = "0", lab_role = "", lab_user_id = "", chat_ref = "",
            documentmobileintent = "", template_name = "", graphChildId = "0";
    public static String drawer_linkedin = "", drawer_facebook = "", drawer_instagram = "", drawer_website = "",
            drawer_twitter = "", drawer_pinterest = "", drawer_youtube = "";
    /**
     * Unlike the other strings, this one starts null, so callers must check it before calling
     * methods on it.
     */
    public static String hospital_doctor_id;

    public static DatabaseReference mFirebaseDatabaseReference;
    /**
     * Starts as an empty list, not null. The setter swaps in a new reference, so a list fetched
     * earlier through the getter does not see later sets.
     */
    public static ArrayList<AppFeatureModel> feature_id_list = new ArrayList<>();
    /**
     * Stays null until setClipGlobalmodel is first called.
     */
    private static ClipboardPatientModel clipGlobalmodel;
    private static ArrayList<SubscriberModelDropdown> subscriberListGlobal = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The application's onCreate runs before any activity, so screens can rely on appContext
        // and mFirebaseDatabaseReference being set.
        appContext = this;
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // isOnline follows the device's connection
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered on the application context and never unregistered, so
                // it keeps updating isOnline for the life of the process.
                isOnline = Util.isDeviceOnline(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static ArrayList<AppFeatureModel> getFeature_id_list() {
        return feature_id_list;
    }

    public static void setFeature_id_list(ArrayList<AppFeatureModel> list) {
        // Stores the caller's list itself, so later changes the caller makes to it show up here.
        feature_id_list = list;
    }

    public static ClipboardPatientModel getClipGlobalmodel() {
        return clipGlobalmodel;
    }

    public static void setClipGlobalmodel(ClipboardPatientModel model) {
        clipGlobalmodel = model;
    }

    public static ArrayList<SubscriberModelDropdown> getSubscriberListGlobal() {
        // Returns the live list, not a copy; callers that add to it or clear it change it for
        // every screen.
        return subscriberListGlobal;
    }
}
