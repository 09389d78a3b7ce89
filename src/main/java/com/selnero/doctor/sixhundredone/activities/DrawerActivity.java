/*
 * Runs the main screen of the app: a side drawer whose menu depends on the user's role, a
 * Dashboard fragment in the content frame, and a token tracker strip for appointment queues.
 * onCreate wires the views, reads feature flags from the MyPrefs preferences and AppGlobals,
 * starts the runtime permission chain, and sends network commands through WSInteraction. Each
 * reply comes back to onWSResultEvent, which branches on the response action string. The token
 * field, the keyboard listener, preToken and isupdate together decide whether an edited token is
 * kept or put back. onResume re-reads the tracker and the ChatDao unread counts and registers a
 * local broadcast receiver, which onPause unregisters. Smaller flows handle hospital branch
 * selection, channel creation with an image uploaded through the S3 TransferUtility, and alarm
 * dialogs when the user's token comes up.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.edmodo.cropper.CropActivity;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.HospitalSelectLocationAdapter;
import com.selnero.doctor.sixhundredone.adapters.NavDrawerListAdapter;
import com.selnero.doctor.sixhundredone.clipboard.LiveModeActivity;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.Channel;
import com.selnero.doctor.sixhundredone.datamodels.ClipboardPatientModel;
import com.selnero.doctor.sixhundredone.datamodels.DrawerContent;
import com.selnero.doctor.sixhundredone.datamodels.HospitalBranchmodel;
import com.selnero.doctor.sixhundredone.datamodels.NavDrawerItem;
import com.selnero.doctor.sixhundredone.datamodels.ResponseHospitalBranch;
import com.selnero.doctor.sixhundredone.datamodels.TokenListModel;
import com.selnero.doctor.sixhundredone.datamodels.TokenResponse;
import com.selnero.doctor.sixhundredone.fragments.Dashboard;
import com.selnero.doctor.sixhundredone.interfaces.OnBackPressedListener;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDAddDrawerMenu;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_hospital_get_branch_location_list;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_wallet_get_amount;
import com.selnero.doctor.sixhundredone.network.cmds.CMDappointment_dashboard_tracker_doctor;
import com.selnero.doctor.sixhundredone.network.cmds.CMDappointment_update_current_token;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.services.ChannelService;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WSEventListener because every WSInteraction request here passes this, so each reply
 * arrives in onWSResultEvent.
 */
public class DrawerActivity extends BaseActivity implements WSEventListener {
    public static final String HOSPITAL_BRANCH_ID = "hospital_branch_id";
    private String[] navMenuTitles;
    /**
     * Set to this in onCreate and returned by getinstance(). Nothing in this class clears it, so
     * it keeps pointing at the most recently created activity.
     */
    public static DrawerActivity instance = null;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private ArrayList<DrawerContent> navDrawerItems;
    private NavDrawerListAdapter adapter;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private static final int INDEX_NOT_CHECKED = -1;
    private int checkedIndex;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 23;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 333;
    private static final int MY_PERMISSIONS_REQUEST_Access_Fine_Location = 565;
    private static final int MY_PERMISSIONS_REQUEST_Access_Coarese_Location = 454;
    private LinearLayout txtcontest, txtlocation, timeline;
    private TextView linelocation, linecontest;
    private TextView linehome;
    AppBarLayout appBarLayout;
    private final int STORAGE_PERMISSION_RC=112;
    private ImageView notificationimg;
    private Toolbar toolbar;
    private TextView drawer_wallet_balance;
    private ImageView ic_drawer;
    ImageView imgleft_drawer, imgVProfile;
    FrameLayout framelayout;
    /**
     * Static so the static showChatSupport can toggle it without an instance. It holds the view
     * from the most recently created activity.
     */
    private static ImageView chat_support;
    private TextView mypintrest, myyoutube;
    private TextView mytwitter;
    private TextView editprofile;
    LinearLayout Handwrite,Handwrite2,canvas;
    private TextView chat;
    private TextView linkedin;
    private TextView myfacebook;
    private TextView instagram, notification;
    private TextView website;
    private TextView  txtsetting, turntxt;
    private TextView upcpmmeingConferences, shareapp, appSetting;
    TextView txteducation;
    private TextView txtCollaboratorList;
    private TextView txtProfilenumber;
    private TextView txtRole;
    private TextView lab_count;
    private EditText token;
    private View footerLayout;
    private LinearLayout lltoken;
    private View headerLayout;
    RelativeLayout llmain;
    private ArrayList<String> drawername = new ArrayList<String>();
    private ArrayList<String> drawerurl = new ArrayList<String>();
    private ArrayList<String> drawdescription = new ArrayList<String>();
    Runnable runnable;
    String education;
    private ArrayList<Channel> channelList = new ArrayList<Channel>();
    private RelativeLayout rlmain, rlsupport;
    private TextView unreadcount;
    private TextView permisssion,support_count;
    private TextView notify_count, wallet_count;
    static Uri imageUri;
    static Uri videoUri;
    /**
     * Reassigned each time showPopupWindow inflates the popup, so it always refers to the Support
     * item of the latest popup.
     */
    static MenuItem support;
    TextView totaolcount;
    RelativeLayout rltokenmain,rltoken;
    RelativeLayout rllocation;
    ViewGroup coMain;
    InputMethodManager imm;
    LinearLayout payDoctor, wallet, conference;
    LinearLayout hospital;
    TextView version;
    private Channel model;
    NavDrawerItem item;
    private RelativeLayout.LayoutParams layoutParams;
    private String facebook_token;
    private String twitter_username;
    private ImageView imgVCCProfile;
    private EditText eTextCCName, eTextCCDesc;
    private CheckBox chkCCIsPublic, chkIsPublishOnMbroadcast, chkIsSearchable;
    private TextView txtCCNext;
    private int[] tabIcons = {
            R.drawable.icon1,
            R.drawable.icon2,
            R.drawable.icon3,
            R.drawable.icon4,
            R.drawable.icon5
    };
    private String IS_COLLABORAOTR;
    /**
     * Stays 0 until the drawer is first opened, then becomes 1 so the wallet request runs only
     * once. onPause resets it to 0, so each resume allows one more fetch.
     */
    int walletApiCalled;
    /**
     * Set true right after a token is submitted from the keyboard, so the keyboard-hidden handler
     * keeps the submitted text instead of restoring preToken. The next text change in the token
     * field sets it back to false.
     */
    private boolean isupdate;
    /**
     * The token value treated as current. It is taken from the field in onCreate, after each
     * tracker reply and when the keyboard closes. Closing the keyboard without submitting puts
     * this value back in the field.
     */
    private String preToken;
    /**
     * Public static copy of whether rltokenmain is shown. The tracker reply handler sets it true
     * or false.
     */
    public static boolean is_token_visible;
    LinearLayout selnero_channel;
    String contest = "Blank";
    private Menu optionsMenu;
    HospitalSelectLocationAdapter adapterbranch;
    RecyclerView reclocation;
    ArrayList<HospitalBranchmodel> branch_list = new ArrayList<>();
    TokenAdapter tokenadapter;
    /**
     * Filled by the tracker reply. TokenAdapter holds this same list instance, and the list is
     * cleared and refilled in place, so every adapter built by settokelist sees the latest rows.
     */
    ArrayList<TokenListModel> tokenlist = new ArrayList<>();
    Dialog branchDialog,confirm_dialog;
    Handler handler;
    Dashboard frag;
    /**
     * True for 2 s after the first back press on the root screen. A second press inside that
     * window sends the task home.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Loaded from MyPrefs in onCreate. It must equal YES (case ignored) for the tracker strip to
     * appear.
     */
    String SHOW_USER_TO_MANUAL_TRACKER;
    private Handler mHandler = new Handler();
    /**
     * Reads a NetworkResponse from the message Bundle under the key Serializable. An INVITE action
     * reloads the channel list through ChannelService.
     */
    public Handler viewUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NetworkResponse nResponse = (NetworkResponse) msg.getData().getSerializable("Serializable");
            if (nResponse.isSuccess()) {
            }
            // This check does not depend on isSuccess, so a failed INVITE reloads the channel list
            // too.
            if (nResponse.action.equals("INVITE")) {
                ChannelService.getChannelList(DrawerActivity.this);
            } else if (!nResponse.isSuccess()) {
            }
        }
    };
    /**
     * Looked up in onPrepareOptionsMenu. onBackPressed uses it to test whether the drawer is open.
     */
    private LinearLayout mDrawerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draweractivity);
        // The contest_notification extra decides AppGlobals.is_contest. Without the extra, contest
        // stays Blank and the flag ends up false.
        if(getIntent().hasExtra("contest_notification")){
            contest = getIntent().getStringExtra("contest_notification");
        }
        // When the activity starts with a MESSAGE extra, the looping alarm dialog opens before any
        // other view is wired.
        if (getIntent().hasExtra("MESSAGE")) {
            String message = getIntent().getStringExtra("MESSAGE");
            createAppointmentDialog(message);
        }
        if(contest.equalsIgnoreCase("contest")){
            AppGlobals.is_contest=true;
        }
        else {
            AppGlobals.is_contest=false;
        }
        AppGlobals.is_contest = (contest.equalsIgnoreCase("contest")) ? true : false;
        // Seeds the global notification total from the local chat store. onResume later recomputes
        // it with getAllTotalCount.
        AppGlobals.totalNotificationCount = ChatDao.getInstance(this).getTotalCount();
        chat_support = (ImageView) findViewById(R.id.chatsupport);
        rllocation = (RelativeLayout)findViewById(R.id.rllocation);
        support_count = (TextView)findViewById(R.id.support_count);
        linehome = (TextView)findViewById(R.id.linehome);
        ic_drawer = (ImageView) findViewById(R.id.ic_drawer);
        mTitle = mDrawerTitle = getTitle();
        walletApiCalled = 0;
        navDrawerItems = new ArrayList<>();
        appBarLayout = (AppBarLayout) findViewById(R.id.drawer_app_bar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txthome = (LinearLayout) findViewById(R.id.home);
        txtcontest = (LinearLayout) findViewById(R.id.contest);
        txtlocation = (LinearLayout) findViewById(R.id.location);
        timeline = (LinearLayout) findViewById(R.id.timeline);
        linehome = (TextView) findViewById(R.id.linehome);
        linelocation = (TextView) findViewById(R.id.linelocation);
        linecontest = (TextView) findViewById(R.id.linecontest);
        instance=this;
        notificationimg        = (ImageView) findViewById(R.id.notificationimg);
        txteducation           = (TextView)findViewById(R.id.education);
        rlmain                 = (RelativeLayout) findViewById(R.id.rlmain);
        rlsupport              = (RelativeLayout) findViewById(R.id.rlsupport);
        coMain                 = (ViewGroup) findViewById(R.id.coMain);
        rltoken                = (RelativeLayout)findViewById(R.id.rltoken);
        rltokenmain            = (RelativeLayout)findViewById(R.id.rltokenmain);
        token                  = (EditText)findViewById(R.id.token_edit);
        // The keyboard's Next action submits the typed token: it hides the keyboard, sends the
        // update command, and sets isupdate so the keyboard-hidden handler keeps this text.
        // Returning false leaves the action unconsumed.
        token.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    Util.hideKeyBordOnStartup(DrawerActivity.this);
                    appointment_update_current_token(token.getText().toString());
                    isupdate=true;
                }
                return false;
            }
        });
        // Roles DOCTOR, STAFF and ADMIN may type a token, and the rltoken overlay is hidden. For
        // any other role the field is read-only and rltoken is shown to receive taps.
        if(AppGlobals.appointment_user_role.equalsIgnoreCase("DOCTOR") || AppGlobals.appointment_user_role.equalsIgnoreCase("STAFF") || AppGlobals.appointment_user_role.equalsIgnoreCase("ADMIN")){
            token.setEnabled(true);
            rltoken.setVisibility(View.GONE);
        }
        else {
            token.setEnabled(false);
            rltoken.setVisibility(View.VISIBLE);
        }
        rltoken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the USER role with more than one tracker row gets the live token list
                // dialog. With a single row the field already shows that row's token.
                if(AppGlobals.appointment_user_role.equalsIgnoreCase("USER") && tokenlist.size()>1){
                    show_confirm_dialog(true);
                    settokelist();
                }
            }
        });
        notificationimg.setColorFilter(getResources().getColor(R.color.NOTIFICATION_ICON_COLOR));
        transferUtility = Util.getTransferUtility(this);
        checkedIndex = INDEX_NOT_CHECKED;
        // Starts the permission chain. Each grant triggers the next request in
        // onRequestPermissionsResult: contacts, then camera, then storage, then write storage,
        // then fine location, then coarse location.
        getPermissionToReadUserContacts();
        getAppVersion();
        // headerLayout is added to mDrawerList as a footer, so its fixed menu rows appear below
        // the page titles that setdrawermenu puts in the list.
        footerLayout = getLayoutInflater().inflate(R.layout.footerlviewofdrawerlist, null);
        headerLayout = getLayoutInflater().inflate(R.layout.headerviewdrawerlist, null);
        // MyPrefs holds the feature flags read once here. getString returns null for a missing
        // key, and each flag is then used with equalsIgnoreCase below, so the flags are expected
        // to be present.
        SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        IS_COLLABORAOTR = sharedPref.getString("IS_COLLABORAOTR", null);
        SHOW_USER_TO_MANUAL_TRACKER = sharedPref.getString("SHOW_USER_TO_MANUAL_TRACKER", null);
        mDrawerList.addFooterView(headerLayout);
        imgVProfile = (ImageView) findViewById(R.id.imgVProfile);
        editprofile = (TextView) headerLayout.findViewById(R.id.editprofile);
        lab_count = (TextView) headerLayout.findViewById(R.id.lab_count);
        notification = (TextView) headerLayout.findViewById(R.id.notification);
        myfacebook = (TextView) headerLayout.findViewById(R.id.myfacebook);
        mypintrest = (TextView) headerLayout.findViewById(R.id.mypintrest);
        myyoutube = (TextView) headerLayout.findViewById(R.id.myyoutube);
        instagram = (TextView) headerLayout.findViewById(R.id.instagram);
        linkedin = (TextView) headerLayout.findViewById(R.id.linkedin);
        website = (TextView) headerLayout.findViewById(R.id.website);
        mytwitter = (TextView) headerLayout.findViewById(R.id.mytwitter);
        unreadcount = (TextView) headerLayout.findViewById(R.id.unreadcount);
        permisssion = (TextView) headerLayout.findViewById(R.id.permisssion);
        llmain = (RelativeLayout) headerLayout.findViewById(R.id.llmain);
        notify_count = (TextView) headerLayout.findViewById(R.id.notify_count);
        wallet_count = (TextView) headerLayout.findViewById(R.id.wallet_count);
        Handwrite2 = (LinearLayout) headerLayout.findViewById(R.id.handwrite2);
        canvas = (LinearLayout) headerLayout.findViewById(R.id.canvas);
        version = (TextView) headerLayout.findViewById(R.id.version);
        drawer_wallet_balance = (TextView) headerLayout.findViewById(R.id.drawer_wallet_balance);
        labpharmacy = (LinearLayout) headerLayout.findViewById(R.id.labpharmacy);
        // Overwrites AppGlobals.appointment_user_role from MyPrefs. The role checks later in this
        // method use this value.
        AppGlobals.appointment_user_role = sharedPref.getString("appointment_user_role", null);
        final String timeline_permission = sharedPref.getString("TIMELINE", null);
        final String show_user_to_timeline_permission = sharedPref.getString("SHOW_USER_TO_TIMELINE", null);
        final String show_user_to_contest_permission = sharedPref.getString("SHOW_USER_TO_CONTEST", null);
        final String contest_permission = sharedPref.getString("CONTEST", null);
        // Role id 5 gets the add-feature entry. Every other role has it hidden.
        if(AppPreferences.getInstance(this).getRoleId()== 5){
            Handwrite2.setVisibility(View.VISIBLE);
        }
        else {
            Handwrite2.setVisibility(View.GONE);
        }

        // Hospital apps show the location tab and hide the timeline. Role id 5 follows the
        // TIMELINE and CONTEST flags, and other roles follow the SHOW_USER_TO_ flags. For example,
        // a non-hospital app with role 3 and SHOW_USER_TO_TIMELINE set to NO makes the timeline
        // INVISIBLE, so it still takes up its space.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")){
            txtlocation.setVisibility(View.VISIBLE);
            timeline.setVisibility(View.GONE);
            if(AppPreferences.getInstance(this).getRoleId()== 5){
                if (contest_permission.equalsIgnoreCase("YES")) {
                    txtcontest.setVisibility(View.VISIBLE);
                } else {
                    txtcontest.setVisibility(View.GONE);
                }
            }
            else {
                    if (show_user_to_contest_permission.equalsIgnoreCase("YES")) {
                        txtcontest.setVisibility(View.VISIBLE);
                    } else {
                        txtcontest.setVisibility(View.GONE);
                    }
            }
        }
        else {
            txtlocation.setVisibility(View.GONE);
            if(AppPreferences.getInstance(this).getRoleId()== 5){
                if (timeline_permission.equalsIgnoreCase("YES")) {
                    timeline.setVisibility(View.VISIBLE);
                } else {
                    timeline.setVisibility(View.INVISIBLE);
                }
                if (contest_permission.equalsIgnoreCase("YES")) {
                    txtcontest.setVisibility(View.VISIBLE);
                } else {
                    txtcontest.setVisibility(View.GONE);
                }
            }
            else {
                if (show_user_to_timeline_permission.equalsIgnoreCase("YES")) {
                    timeline.setVisibility(View.VISIBLE);
                } else {
                    timeline.setVisibility(View.INVISIBLE);
                }
                if (show_user_to_contest_permission.equalsIgnoreCase("YES")) {
                    txtcontest.setVisibility(View.VISIBLE);
                } else {
                    txtcontest.setVisibility(View.GONE);
                }
            }
        }
        // Shows the version name, the version code and a fixed suffix. For versionName 1.4 and
        // versionCode 12 the text starts with 1.4  v12. If the package is not found, only the
        // stack trace is printed and the text stays unset.
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionNumber = pinfo.versionCode;
            String versionName = pinfo.versionName;
            version.setText(versionName + "  v" + versionNumber+ " c2.5.0");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The location row opens the toolbar popup with the Location and Support items, anchored
        // to the tapped view.
        rllocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
        // A hospital app with no branch_id saved in the hospital_branch_id preferences opens the
        // branch picker at once, so a branch is chosen before the user goes further.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")){
            SharedPreferences sharedPref2 = getSharedPreferences("hospital_branch_id", Context.MODE_PRIVATE);
            String default_branch_id = sharedPref2.getString("branch_id", "");
            if (default_branch_id.equalsIgnoreCase("")) {
                selectLocation();
            }
        }
        // Locks the drawer closed before leaving, so it cannot be swiped open. Many drawer entries
        // below do the same.
        labpharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), LabParmacyActivity.class);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(intent);
            }});

        // drawername is still empty here, so this first call installs an adapter over an empty
        // list. getContent then requests the page titles, and its reply rebuilds the list.
        setdrawermenu();
        getContent();
        permisssion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawerActivity.this,NotificationDashboard.class));
            }
        });



        upcpmmeingConferences = (TextView) headerLayout.findViewById(R.id.upcpmmeingConferences);
        upcpmmeingConferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawerActivity.this,ConfrencesList.class));
            }
        });


        Handwrite2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(DrawerActivity.this, AddFeatureActivity.class));
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        chat = (TextView) headerLayout.findViewById(R.id.firebasechat);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawerActivity.this, FirebaseChat.class));
            }
        });

        canvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawerActivity.this, TestDrag.class));

                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        canvas.setVisibility(View.GONE);
        // Support users open their support history. Everyone else opens the conference chat bound
        // to AppGlobals.chat_reference. The Support item in the popup follows the same rule.
        chat_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if(AppGlobals.is_support_user.equalsIgnoreCase("YES")){
                    intent = new Intent(DrawerActivity.this,SupportHistory.class);
                }
                else {
                    intent = new Intent(DrawerActivity.this,TextConference.class);
                    intent.putExtra("chat_reference",AppGlobals.chat_reference);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        // Each social entry shows only when its AppGlobals value has more than one character. An
        // empty or one-character value hides it.
        if (AppGlobals.drawer_linkedin.length()>1){
            linkedin.setVisibility(View.VISIBLE);
        }else {
            linkedin.setVisibility(View.GONE);

        }
        if (AppGlobals.drawer_facebook.length()>1){
            myfacebook.setVisibility(View.VISIBLE);
        }else {
            myfacebook.setVisibility(View.GONE);

        }
        if (AppGlobals.drawer_instagram.length()>1){
            instagram.setVisibility(View.VISIBLE);
        }else {
            instagram.setVisibility(View.GONE);

        }
        if (AppGlobals.drawer_website.length()>1){
            website.setVisibility(View.VISIBLE);
        }else {
            website.setVisibility(View.GONE);

        }
        if (AppGlobals.drawer_twitter.length()>1){
            mytwitter.setVisibility(View.VISIBLE);
        }else {
            mytwitter.setVisibility(View.GONE);

        }

        if (AppGlobals.drawer_pinterest.length()>1){
            mypintrest.setVisibility(View.VISIBLE);
        }else {
            mypintrest.setVisibility(View.GONE);

        }
        // Every social entry opens MyFacebook and names its network in the FROM extra. Twitter
        // passes twitter_username, and the other networks pass facebook_token.
        mytwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("username", twitter_username);
                intent.putExtra("FROM","TWITTER");
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(intent);
            }
        });


        myfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("Token", facebook_token);
                intent.putExtra("FROM","FACEBOOK");
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(intent);
            }
        });
        myyoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("Token", facebook_token);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                intent.putExtra("FROM","YOUTUBE");
                startActivity(intent);
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("Token", facebook_token);
                intent.putExtra("FROM","INSTAGRAM");
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(intent);
            }
        });
        linkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("Token", facebook_token);
                intent.putExtra("FROM","LINKEDIN");
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(intent);
            }
        });
        mypintrest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("Token", facebook_token);
                intent.putExtra("FROM", "PINTEREST");
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(intent);
            }
        });
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, MyFacebook.class);
                intent.putExtra("Token", facebook_token);
                intent.putExtra("FROM", "WEBSITE");
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(intent);
            }
        });


        // Opens EditProfileActivity with a fixed ID extra. The settings entry further down sends
        // the same ID and adds parent_name Home.
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, EditProfileActivity.class);
                intent.putExtra("ID", "573");
                startActivity(intent);
                mDrawerLayout.closeDrawer(Gravity.LEFT);

            }
        });
        txtCollaboratorList = (TextView) headerLayout.findViewById(R.id.txtCollaboratorList);
        txtCollaboratorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Intent intent = new Intent(DrawerActivity.this, UserCollaborator.class);
                startActivity(intent);
            }
        });
        txtProfilenumber = (TextView) findViewById(R.id.txtProfilenumber);
        txtRole = (TextView) findViewById(R.id.txtRole);
        // The role label appears only in hospital apps, and only for RECEPTIONIST or STAFF, where
        // it shows the role text itself.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            if (AppGlobals.appointment_user_role.equalsIgnoreCase("RECEPTIONIST") || AppGlobals.appointment_user_role.equalsIgnoreCase("STAFF")) {
                txtRole.setVisibility(View.VISIBLE);
                txtRole.setText(AppGlobals.appointment_user_role);
            } else {
                txtRole.setVisibility(View.GONE);
            }
        }
        else {
            txtRole.setVisibility(View.GONE);
        }
        headerLayout.setClickable(false);
        txtProfilenumber.setText(AppPreferences.getInstance(this).getMobileNo());
        imgVProfile.setImageResource(R.drawable.ic_launcher);
        txtsetting = (TextView) headerLayout.findViewById(R.id.txtsetting);
        // Hospital apps hide the settings entry. Its listener is still attached, but it cannot be
        // tapped while hidden.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            txtsetting.setVisibility(View.GONE);
        }
        txtsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, EditProfileActivity.class);
                intent.putExtra("ID", "573");
                intent.putExtra("parent_name", "Home");
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }
        });
        shareapp = (TextView) headerLayout.findViewById(R.id.shareapp);
        appSetting = (TextView) headerLayout.findViewById(R.id.appSetting);
        payDoctor = (LinearLayout) headerLayout.findViewById(R.id.payDoctor);
        txtpayto = (TextView) headerLayout.findViewById(R.id.txtpayto);
        growth = (LinearLayout) headerLayout.findViewById(R.id.growth);
        refer_doc = (LinearLayout) headerLayout.findViewById(R.id.refer_doc);
        wallet = (LinearLayout) headerLayout.findViewById(R.id.wallet);
        conference = (LinearLayout) headerLayout.findViewById(R.id.conference);
        selnero_channel = (LinearLayout) headerLayout.findViewById(R.id.selnero_channel);
        String APP_CATEGORY = sharedPref.getString("APP_CATEGORY", null);
        String appointment_user_role = sharedPref.getString("appointment_user_role", null);
        String LAB = sharedPref.getString("LAB", null);
        String SHOW_USER_TO_LAB = sharedPref.getString("SHOW_USER_TO_LAB", null);
        // Role id 5 never sees lab/pharmacy. Other roles see it only when LAB and SHOW_USER_TO_LAB
        // are both YES and the role is USER. If either flag is not YES, the view keeps whatever
        // visibility the layout gave it.
        if(AppPreferences.getInstance(this).getRoleId()== 5){
            labpharmacy.setVisibility(View.GONE);
        }
        else {
            if (LAB.equalsIgnoreCase("YES") && SHOW_USER_TO_LAB.equalsIgnoreCase("YES")) {
                if (appointment_user_role.equalsIgnoreCase("USER")) {
                    labpharmacy.setVisibility(View.VISIBLE);
                } else {
                    labpharmacy.setVisibility(View.GONE);
                }
            }
        }
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareapp();
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        // In hospital apps: USER hides app settings, STAFF relabels it Prescription Settings and
        // loses the pay entry, and only ADMIN or STAFF see refer-a-doctor. Outside hospital apps,
        // only role id 5 gets app settings and referral.
        if (APP_CATEGORY.equalsIgnoreCase("HOSPITAL")) {
            if (appointment_user_role.equalsIgnoreCase("USER")) {
                appSetting.setVisibility(View.GONE);
            } else {
                appSetting.setVisibility(View.VISIBLE);
            }
            txtpayto.setText("Pay To Hospital");
            if (appointment_user_role.equalsIgnoreCase("STAFF")) {
                payDoctor.setVisibility(View.GONE);
            }
            if (appointment_user_role.equalsIgnoreCase("STAFF")) {
                appSetting.setText("Prescription Settings");
            }
            if ((appointment_user_role.equalsIgnoreCase("ADMIN") || (appointment_user_role.equalsIgnoreCase("STAFF")))) {
                refer_doc.setVisibility(View.VISIBLE);
            } else {
                refer_doc.setVisibility(View.GONE);
            }
        } else {
            if(AppPreferences.getInstance(this).getRoleId()== 5){
                appSetting.setVisibility(View.VISIBLE);
            }
            else {
                appSetting.setVisibility(View.GONE);
            }
            if(AppPreferences.getInstance(this).getRoleId()== 5){
                refer_doc.setVisibility(View.VISIBLE);
            }
            else {
                refer_doc.setVisibility(View.GONE);
            }
        }
        appSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, AppSetting.class);
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        payDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(DrawerActivity.this, DoctorPaymentActivity.class);
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }
        });
        selnero_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(DrawerActivity.this, SelneroChannelActivity.class);
                intent.putExtra("TITLE", "SELNERO_CHANNEL");
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        // Role id 5 follows CHILD_MILESTONE alone. Other roles need both CHILD_MILESTONE and
        // SHOW_USER_TO_CHILD_MILESTONE to be YES.
        String CHILD_MILESTONE = sharedPref.getString("CHILD_MILESTONE", null);
        String SHOW_USER_TO_CHILD_MILESTONE = sharedPref.getString("SHOW_USER_TO_CHILD_MILESTONE", null);
        if (AppPreferences.getInstance(this).getRoleId() == 5) {
            if (CHILD_MILESTONE.equalsIgnoreCase("YES")) {
                growth.setVisibility(View.VISIBLE);
            } else {
                growth.setVisibility(View.GONE);
            }
        } else {
            if (CHILD_MILESTONE.equalsIgnoreCase("YES")) {
                if (SHOW_USER_TO_CHILD_MILESTONE.equalsIgnoreCase("YES")) {
                    growth.setVisibility(View.VISIBLE);
                } else {
                    growth.setVisibility(View.GONE);
                }
            } else {
                growth.setVisibility(View.GONE);
            }
        }
        growth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, GrowthActivity.class);
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        refer_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, RefferAndEarn.class);
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, WalletVoucherActivity.class);
                startActivity(intent);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        // The conference entry is hidden from the start. Its listener does the same as the
        // non-support branch of chat_support.
        conference.setVisibility(View.GONE);
        conference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawerActivity.this, TextConference.class);
                intent.putExtra("chat_reference", AppGlobals.chat_reference);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        // The toggle switches the action bar title between mTitle and mDrawerTitle and rebuilds
        // the options menu on every open and close.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_launcher,
                R.string.app_name,
                R.string.app_name) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
                // The wallet balance is fetched at most once between pauses (see walletApiCalled).
                // The two unread badges are re-read from ChatDao on every open.
                if (walletApiCalled == 0) {
                    wallet_get_amount();
                    walletApiCalled = 1;
                }
                notify_count.setText("" + ChatDao.getInstance(DrawerActivity.this).getUnreadModuleTypeCount("SELNERO_CHANNEL"));
                wallet_count.setText("" + ChatDao.getInstance(DrawerActivity.this).getUnreadModuleTypeCount("USER_REFERRAL"));
            }
        };
        // The custom drawer icon in the toolbar opens the left drawer directly, alongside the
        // toggle's own handling.
        ic_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);

            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerList.setBackgroundColor(this.getResources().getColor(R.color.DRAWER_BAR_BG_COLOR));

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawerActivity.this, NotificationDashboard.class));
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        notificationimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawerActivity.this, NotificationDashboard.class));
            }
        });
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        // A new Dashboard is loaded into framelayout on every onCreate. frag keeps a reference so
        // refreshview and onBackPressed can call into it.
        frag = new Dashboard();
        preToken = token.getText().toString();
        Util.loadFragment(DrawerActivity.this, R.id.framelayout, frag, true);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any change while the field holds at least one character clears isupdate. This includes
        // setText calls from the tracker reply and the keyboard listener, so isupdate protects a
        // submitted token only until the next change.
        token.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (token.getText().length() >= 1 && isupdate) {
                    isupdate = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watches the window's visible height to detect the soft keyboard. This is how an
        // unsubmitted token edit gets reverted.
        initKeyBoardListener();
    }

    /**
     * Starts the blink animation on the given field. removeblink clears whatever animation is
     * attached to it.
     */
    public void blink(EditText view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
    }
    public void removeblink(EditText view) {
        view.clearAnimation();
    }
    /**
     * Builds and shows the toolbar popup. Reflection finds PopupMenu's private mPopup helper and
     * calls setForceShowIcon(true) so item icons are drawn. If any step throws, the popup still
     * opens, only without forced icons.
     */
    void showPopupWindow(View view) {

        PopupMenu popup = new PopupMenu(this, view);
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.getMenuInflater().inflate(R.menu.hospital_location_menu, popup.getMenu());
        Menu menu = popup.getMenu();
        support = menu.findItem(R.id.support);
        MenuItem location = menu.findItem(R.id.location);
        // The Location item shows the saved branch name, or Location when no name is saved.
        // Doctor-category apps always show Locations instead.
        SharedPreferences sharedPref = getSharedPreferences("hospital_branch_id", Context.MODE_PRIVATE);
        String name = sharedPref.getString("name", "");
        if(name.equalsIgnoreCase("")){
            location.setTitle("Location");
        }
        else {
            location.setTitle(name);
        }
        if(AppGlobals.App_category.equalsIgnoreCase("DOCTOR")) {
            location.setTitle("Locations");
        }
        // In hospital apps, Support shows for ADMIN or support users. In other apps it shows for
        // role id 5 or support users. The title carries the unread support count, so 3 unread
        // gives Support (3).
        int supportcount = ChatDao.getInstance(this).getUnreadModuleTypeCount("SUPPORT_CHAT");
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            if(AppGlobals.appointment_user_role.equalsIgnoreCase("ADMIN") || AppGlobals.is_support_user.equalsIgnoreCase("YES")){
                support.setVisible(true);
            }
            else {
                support.setVisible(false);
            }
        }
        else {
            location.setVisible(true);
            if(AppPreferences.getInstance(this).getRoleId()== 5 || AppGlobals.is_support_user.equalsIgnoreCase("YES")){
                support.setVisible(true);
            }
            else {
                support.setVisible(false);
            }
        }
        support.setTitle("Support" + " (" + supportcount + ")");
        // Support routes like the chat_support button. Location opens the staff address list in
        // doctor-category apps and the branch picker otherwise. Returning true marks the click as
        // handled.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.support) {
                    Intent intent;
                    if(AppGlobals.is_support_user.equalsIgnoreCase("YES")){
                        intent = new Intent(DrawerActivity.this,SupportHistory.class);
                    }
                    else {
                        intent = new Intent(DrawerActivity.this,TextConference.class);
                        intent.putExtra("chat_reference",AppGlobals.chat_reference);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else if (id == R.id.location) {
                    if(AppGlobals.App_category.equalsIgnoreCase("DOCTOR")) {
                        startActivity(new Intent(DrawerActivity.this, HospitalStaffAddressListActivity.class));
                    }
                    else {
                        selectLocation();
                    }
                }
                return true;
            }
        });
        popup.show();
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
    }
    /**
     * Builds the branch picker dialog but does not show it. It sends the branch list request, and
     * the reply handler shows the dialog once at least one branch arrives; an empty reply leaves
     * the dialog built but hidden.
     */
    private void selectLocation() {
        branchDialog = new Dialog(this);
        branchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        branchDialog.setContentView(R.layout.hospital_select_branch_dialog);
        SharedPreferences sharedPref = getSharedPreferences("hospital_branch_id", Context.MODE_PRIVATE);
        String default_branch_id = sharedPref.getString("branch_id", "");
        if (default_branch_id.equalsIgnoreCase("")) {
            branchDialog.setCancelable(true);
        } else {
            branchDialog.setCancelable(true);
        }
        final EditText search = (EditText) branchDialog.findViewById(R.id.search);
        reclocation = (RecyclerView) branchDialog.findViewById(R.id.reclocation);
        ImageView searchtype = (ImageView) branchDialog.findViewById(R.id.searchtype);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    search.setText("");

                } catch (Exception e) {

                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only while the search text is not empty.
                if (s.length() > 0) {
                    searchtype.setVisibility(View.VISIBLE);
                } else {
                    searchtype.setVisibility(View.GONE);
                }
                // Filtering waits until branch_list has rows, because adapterbranch is created
                // only by the branch list reply.
                if (branch_list.size() > 0) {
                    adapterbranch.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        hospital_get_branch_location_list();
        reclocation.setLayoutManager(mLayoutManager1);
        branchDialog.getWindow();
        branchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        branchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * branchDialog is created only in selectLocation, so that method must have run before this
     * one.
     */
    public void close_location_dialog() {
        branchDialog.dismiss();
    }
    /**
     * Posts runnable on handler with a 100 ms delay. Both fields must be assigned before this
     * call.
     */
    public void RestartHandler() {
        handler.postDelayed(runnable, 100);
    }

    /**
     * Shows the progress dialog, which onWSResultEvent closes on any reply. The reply body is
     * mapped to ResponseHospitalBranch and read back from nResponse.data.
     */
    public void hospital_get_branch_location_list() {
        Util.showProDialog(this);
        Cmd cmd = new CMD_hospital_get_branch_location_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseHospitalBranch.class, this).execute();
    }

    /**
     * No progress dialog and no response class are used, so the wallet_get_amount branch parses
     * the raw respStr and treats its data field as the balance text.
     */
    public void wallet_get_amount() {
        Cmd cmd = new CMD_wallet_get_amount();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }
    /**
     * Styles the support action bar: the app name as title, the TOP_BAR_COLOR background, and the
     * drawer icon as the home-as-up indicator.
     */
    private void setActionBarHeader() {
        SpannableString s = new SpannableString(getResources().getString(R.string.app_name));
        s.setSpan(new TypefaceSpan("Roboto-Light.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(String.valueOf(s));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.TOP_BAR_COLOR)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_drawer);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }
    public static DrawerActivity getinstance(){
        return instance;
    }
    /**
     * Up pops one fragment when the back stack has any entries, and finishes the activity when it
     * is empty. Either way it reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            System.out.println("inside onSupport NavigationUP Fragment popped");
            getSupportFragmentManager().popBackStack();
        } else {
            System.out.println("inside onSupport NavigationUP activity popped");

            finish();
        }
        return true;
    }
    /**
     * Requests the drawer content behind a progress dialog. No response class is given, so the
     * reply is parsed from respStr in onWSResultEvent.
     */
    public void getContent() {
        Util.showProDialog(this);
        Cmd cmd = new CMDAddDrawerMenu();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }
    /**
     * The one callback for every request this activity sends. It closes both progress dialogs
     * first, then branches on nResponse.action, with separate branches for success and failure. An
     * action not listed here does nothing beyond closing the dialogs.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        Util.dimissProDialog1();
        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("cms_pages")) {
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);
                    // education is read before the status check, so the education text updates
                    // even when status is not 1. A missing key throws JSONException, which is
                    // printed and stops the parsing at that point.
                    education = jsonObject.getString("education");
                    txteducation.setText(education);
                    int status = Integer.parseInt(jsonObject.getString("status"));
                    if (status == 1) {
                        // With status 1 every list is cleared and refilled from data.pages.
                        // navDrawerItems must be cleared here because setdrawermenu only appends;
                        // for example, two pages give exactly two drawer rows instead of piling on
                        // top of the old ones.
                        drawdescription.clear();
                        drawerurl.clear();
                        drawername.clear();
                        navDrawerItems.clear();
                        JSONArray pages;
                        pages = jsonObject.getJSONObject("data").getJSONArray("pages");
                        navMenuTitles = new String[pages.length()];
                        for (int i = 0; i < pages.length(); i++) {
                            JSONObject page = pages.getJSONObject(i);
                            String name = page.getString("title");
                            String description = page.getString("description");
                            drawername.add(name);
                            drawdescription.add(description);
                            navMenuTitles[i] = name;
                        }
                        setdrawermenu();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (nResponse.action.equals("contactus_api")) {
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);
                    int status = Integer.parseInt(jsonObject.getString("status"));
                    if (status == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject thinapp = data.getJSONObject("Thinapp");
                        Intent aboutIntent = new Intent(this, AboutActivity.class);
                        aboutIntent.putExtra("value", thinapp.toString());
                        startActivity(aboutIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (nResponse.action.equals("check_app_version")) {
                try {
                    JSONObject obj = new JSONObject(nResponse.respStr);
                    int status = obj.getJSONObject("data").getInt("status");
                    // Any status other than 1 opens the update dialog.
                    if (status != 1) {
                        showUpdateDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (nResponse.action.equals("hospital_get_branch_location_list")) {
                try {
                    // branch_list is replaced by the response list, so the search filter and its
                    // size guard see the new rows. The dialog opens only when there is at least
                    // one branch.
                    branch_list.clear();
                    ResponseHospitalBranch response = (ResponseHospitalBranch) nResponse.data;
                    branch_list = response.getList();
                    adapterbranch = new HospitalSelectLocationAdapter(this, branch_list);
                    reclocation.setAdapter(adapterbranch);
                    if (branch_list.size() > 0) {
                        branchDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (nResponse.action.equals("appointment_dashboard_tracker_doctor")) {
                try {
                    tokenlist.clear();
                    TokenResponse response = (TokenResponse) nResponse.data;
                    for (TokenListModel modeldept : response.getList()) {
                        tokenlist.add(modeldept);
                    }
                    for (int i = 0; i < tokenlist.size(); i++) {

                        if(tokenlist.get(i).getToken_number().equalsIgnoreCase(tokenno)){
                            playalarm();
                            if(confirm_dialog!= null) {
                                confirm_dialog.dismiss();
                                confirm_dialog=null;
                                show_confirm_dialog(false);
                            }

                        }

                    }
                    // The strip shows only when there are rows, linehome is visible, and
                    // SHOW_USER_TO_MANUAL_TRACKER is YES. With no rows it is hidden and
                    // is_token_visible becomes false.
                    if (tokenlist.size() > 0) {
                        if ((linehome.getVisibility() == View.VISIBLE) && (SHOW_USER_TO_MANUAL_TRACKER.equalsIgnoreCase("YES"))) {
                            rltokenmain.setVisibility(View.VISIBLE);
                            is_token_visible = true;
                        }
                        // With one row, its doctor token is shown to everyone. With several rows,
                        // STAFF, ADMIN and DOCTOR see the token of the row whose doctor_id equals
                        // AppGlobals.doctor_id, or nothing if no row matches. Other roles get the
                        // field hidden and use the list dialog instead.
                        if (tokenlist.size() == 1) {
                            token.setVisibility(View.VISIBLE);
                            token.setText("" + tokenlist.get(0).getDoctor_token());
                        } else if (AppGlobals.appointment_user_role.equalsIgnoreCase("STAFF") || AppGlobals.appointment_user_role.equalsIgnoreCase("ADMIN") || AppGlobals.appointment_user_role.equalsIgnoreCase("DOCTOR")) {
                            token.setVisibility(View.INVISIBLE);
                            for (int i = 0; i < tokenlist.size(); i++) {
                                if (tokenlist.get(i).getDoctor_id().equalsIgnoreCase(AppGlobals.doctor_id)) {
                                    token.setVisibility(View.VISIBLE);
                                    token.setText("" + tokenlist.get(i).getDoctor_token());
                                    break;
                                }
                            }
                        } else {
                            token.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        rltokenmain.setVisibility(View.GONE);
                        is_token_visible = false;
                    }
                    // preToken follows the displayed server value, so closing the keyboard without
                    // submitting puts back what the tracker last reported.
                    preToken = token.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (nResponse.action.equals("wallet_get_amount")) {
                try {
                    JSONObject obj = new JSONObject(nResponse.respStr);
                    String amount = obj.getString("data");
                    drawer_wallet_balance.setText(amount);
                    AppGlobals.wallet_balance = amount;
                } catch (Exception e) {}
            }
        } else {
            // On failure, the education text is still read from the body if it parses. A failed
            // tracker request empties tokenlist and hides the strip.
            if (nResponse.action.equals("cms_pages")) {
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);
                    education = jsonObject.getString("education");
                    txteducation.setText(education);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (nResponse.action.equals("appointment_dashboard_tracker_doctor")) {
                tokenlist.clear();
                rltokenmain.setVisibility(View.GONE);
                is_token_visible = false;
            }
        }
    }
    /**
     * Appends one DrawerContent per drawername entry, with fixed second and third arguments, then
     * installs a new NavDrawerListAdapter. It never clears navDrawerItems, so a caller that
     * rebuilds the list must clear it first.
     */
    public void setdrawermenu() {
        for (int i = 0; i < drawername.size(); i++) {
            navDrawerItems.add(new DrawerContent(drawername.get(i).toString(), "hi", "First"));
        }
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        mDrawerList.setAdapter(adapter);
    }
    /**
     * Keeps the menu in optionsMenu for setRefreshActionButtonState and tints the refresh icon. It
     * then hides both the share and refresh items, so they start hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menuItem) {
        optionsMenu = menuItem;
        getMenuInflater().inflate(R.menu.menu_main, menuItem);
        MenuItem mShareapp = menuItem.findItem(R.id.action_shareapp);
        MenuItem mrefresh = menuItem.findItem(R.id.action_refresh);
        final Drawable refreshIcon = getResources().getDrawable(R.drawable.refresh);
        refreshIcon.setColorFilter(getResources().getColor(R.color.REFRESH_ICON_COLOR), PorterDuff.Mode.SRC_ATOP);
        mrefresh.setIcon(refreshIcon);
        mShareapp.setVisible(false);
        mrefresh.setVisible(false);
        return true;
    }


    /**
     * The drawer toggle gets the item first; if it consumes the item, true is returned. Otherwise,
     * new channel opens the create dialog, logout clears AppPreferences and replaces this activity
     * with SignUpActivity, and refresh closes the drawer and starts the spinner. Items the toggle
     * does not consume also go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!mDrawerToggle.onOptionsItemSelected(item)) {
            int id = item.getItemId();
            if (id == R.id.action_newChannel) {
                createChannelDialog();
            } else if (id == R.id.action_logout) {
                AppPreferences.getInstance(this).clear();
                startActivity(new Intent(this, SignUpActivity.class));
                finish();
            } else if (id == R.id.action_shareapp) {
                shareapp();
            } else if (item.getItemId() == R.id.action_refresh) {
                mDrawerLayout.closeDrawers();
                setRefreshActionButtonState(true);
            }
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }
    /**
     * true replaces the refresh item with a progress view and starts refreshview, which later
     * calls back with false to remove it. Nothing happens before onCreateOptionsMenu has stored
     * optionsMenu, or when the menu has no refresh item.
     */
    public void setRefreshActionButtonState(final boolean refreshing) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                    refreshview();
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }
    }
    /**
     * After a 200 ms delay, calls the dashboard fragment's call() and recomputes the total and
     * chat unread badges. The spinner is cleared even when frag is null.
     */
    public void refreshview(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(frag!=null){
                    frag.call();
                    totaolcount = (TextView) findViewById(R.id.totaolcount);
                    AppGlobals.totalNotificationCount = ChatDao.getInstance(DrawerActivity.this).getAllTotalCount();
                    totaolcount.setText("" + (AppGlobals.totalNotificationCount));
                    AppGlobals.totalChatNotificationCount = ChatDao.getInstance(DrawerActivity.this).getUnreadModuleTypeCount("CHAT");
                    unreadcount.setText("" + AppGlobals.totalChatNotificationCount);
                }
                setRefreshActionButtonState(false);
            }
        }, 200);
    }

    /**
     * Shares plain text with the app's store listing link, built from getPackageName(), through a
     * chooser titled Share App!.
     */
    private void shareapp() {
        String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_TEXT, "Install " + getString(R.string.app_name) + " App from Play Store and start communicating directly with doctor \nClick here to download \n" + url);
        startActivity(Intent.createChooser(share, "Share App!"));
    }


    private void initKeyBoardListener() {
// Minimum change of the visible height (pixels) treated as the soft keyboard opening or closing.
        final int MIN_KEYBOARD_HEIGHT_PX = 150;
// Top-level window decor view.
        final View decorView = getWindow().getDecorView();
// Register global layout listener.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Retrieve visible rectangle inside window.
                    private final Rect windowVisibleDisplayFrame = new Rect();
                    // Zero until the first layout pass, so that first pass only records the height
                    // and decides nothing.
                    private int lastVisibleDecorViewHeight;
                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                        final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();
                        if (lastVisibleDecorViewHeight != 0) {
                            // With the 150 px threshold, a drop from 1800 px to 1100 px counts as
                            // the keyboard showing, and a rise back to 1800 px counts as hiding. A
                            // change of 100 px counts as neither.
                            if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {
                                // Keyboard shown: nothing to do.
                            } else if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                                // Keyboard hidden: restore the previous token unless it was just submitted.
                                if (!isupdate) {
                                    token.setText("" + preToken);
                                    preToken = token.getText().toString();
                                }
                                else {
                                    // After a submission, preToken takes the submitted text, so a
                                    // later plain close of the keyboard keeps that text.
                                    preToken = token.getText().toString();
                                }
                            }
                        }
                        // Update the last known height.
                        lastVisibleDecorViewHeight = visibleDecorViewHeight;
                    }
                });
    }


    /**
     * The order matters. An open drawer is closed first. With more than one back-stack entry,
     * every fragment that implements OnBackPressedListener is told, not only the top one.
     * Otherwise the double-press exit rule applies.
     */
    @Override
    public void onBackPressed() {
        int fragment_visible_count = getSupportFragmentManager().getBackStackEntryCount();
        if (mDrawerLayout.isDrawerOpen(mDrawerContent)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else if (fragment_visible_count > 1) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if(fragment instanceof OnBackPressedListener){
                        ((OnBackPressedListener)fragment).onBackPressed();
                    }
                }
            }
            doubleBackToExitPressedOnce = false;
        } else {
            // A second press within 2 s sends a HOME intent instead of finishing, so the activity
            // stays alive in the background.
            if (doubleBackToExitPressedOnce) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                doubleBackToExitPressedOnce = false;
            } else {
                // The exit prompt applies only while the app bar is visible. When the app bar is
                // hidden, the dashboard's setItem() handles the press instead.
                if (appBarLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    doubleBackToExitPressedOnce = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                } else {
                    frag.setItem();
                }
            }
        }
    }
    /**
     * Refreshes mDrawerContent, the drawer view that onBackPressed tests with isDrawerOpen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mDrawerContent = (LinearLayout) findViewById(R.id.relative_layout);
        mDrawerLayout.isDrawerOpen(mDrawerContent);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores the title so onDrawerClosed can restore it after the drawer title was shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Syncs the toggle's indicator with the drawer state once the activity is restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }



    /**
     * Unregisters the receiver that onResume registers, and re-arms the one-time wallet fetch for
     * the next drawer open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        walletApiCalled = 0;
    }

    /**
     * Each resume re-queries the tracker, refreshes the dashboard and badges, and starts listening
     * for refresh_dashboard broadcasts until onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When device_count is 1, the setup confirmation is shown once and the counter is reset.
        if (AppGlobals.device_count == 1) {
            AppGlobals.device_count = 0;
            Util.ReconnectionDialog(this, true, "Device Setup Succefully", "setup");
        }
        appointment_get_current_token();
        refreshview();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("refresh_dashboard"));
        totaolcount = (TextView) findViewById(R.id.totaolcount);
        AppGlobals.totalNotificationCount = ChatDao.getInstance(this).getAllTotalCount();
        totaolcount.setText("" + (AppGlobals.totalNotificationCount));
        AppGlobals.totalChatNotificationCount = ChatDao.getInstance(this).getUnreadModuleTypeCount("CHAT");
        unreadcount.setText("" + AppGlobals.totalChatNotificationCount);
        int supportcount = ChatDao.getInstance(this).getUnreadModuleTypeCount("SUPPORT_CHAT");
        notify_count.setText("" + ChatDao.getInstance(this).getUnreadModuleTypeCount("SELNERO_CHANNEL"));
        lab_count = (TextView) headerLayout.findViewById(R.id.lab_count);
        lab_count.setText("" + ChatDao.getInstance(this).getUnreadflagCount("LAB_NEW_REQUEST"));
        support_count.setText("" + supportcount);
        // The floating support button and its badge show for role id 5 or support users, and only
        // while AppGlobals.dashboardCount is 0.
        if ((AppPreferences.getInstance(this).getRoleId() == 5 && AppGlobals.dashboardCount == 0) || (AppGlobals.is_support_user.equalsIgnoreCase("YES") && AppGlobals.dashboardCount == 0)) {
            chat_support.setVisibility(View.VISIBLE);
            support_count.setVisibility(View.VISIBLE);
        } else {
            chat_support.setVisibility(View.GONE);
            support_count.setVisibility(View.GONE);
        }
        // While AppGlobals.close_flag is 1, every resume opens LiveModeActivity again.
        if (AppGlobals.close_flag == 1) {
            Intent intent = new Intent(this, LiveModeActivity.class);
            startActivity(intent);
        }
        // Runs only on API levels above M, with GPS listed in the allowed location providers, and
        // while clipboard_gps_flag is set. When live_flag is 0, the global clipboard patient is
        // reset to blank fields and deviceReconnection is called. Any other value resets live_flag
        // and opens LiveModeActivity. Both paths clear the flag, so this runs once per setting.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && (Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains(LocationManager.GPS_PROVIDER)) && AppGlobals.clipboard_gps_flag) {
            if (AppGlobals.live_flag == 0) {
                ClipboardPatientModel model = new ClipboardPatientModel();
                model.setFolder_id("");
                model.setFolder_name("");
                model.setName("");
                model.setPatient_mobile("");
                AppGlobals.setClipGlobalmodel(model);
                Util.deviceReconnection("", "", "", "", this);
                AppGlobals.clipboard_gps_flag = false;
            } else {
                AppGlobals.live_flag = 0;
                Intent intent = new Intent(this, LiveModeActivity.class);
                startActivity(intent);
                AppGlobals.clipboard_gps_flag = false;
            }
        }
    }

    /**
     * A token message stores the int extra (0 if absent) as tokenno and shows it. The USER role
     * then re-queries the tracker so its reply can compare rows with the new tokenno and raise the
     * alarm. Any other message refreshes the dashboard and the badge counts.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            if (message.equalsIgnoreCase("token")) {
                tokenno = intent.getIntExtra("token", 0) + "";
                token.setText("" + tokenno);
                if (AppGlobals.appointment_user_role.equalsIgnoreCase("USER")) {
                    appointment_get_current_token();
                }

            } else {
                Log.d("receiver", "Got message: " + message);
                refreshview();
                lab_count = (TextView) headerLayout.findViewById(R.id.lab_count);
                lab_count.setText("" + ChatDao.getInstance(DrawerActivity.this).getUnreadflagCount("LAB_NEW_REQUEST"));
                int supportcount = ChatDao.getInstance(DrawerActivity.this).getUnreadModuleTypeCount("SUPPORT_CHAT");
                support_count.setText("" + supportcount);
                // Same rule as onResume, but here only the badge changes; the support button keeps
                // its current visibility.
                if ((AppPreferences.getInstance(DrawerActivity.this).getRoleId() == 5 && AppGlobals.dashboardCount == 0) || (AppGlobals.is_support_user.equalsIgnoreCase("YES") && AppGlobals.dashboardCount == 0)) {
                    support_count.setVisibility(View.VISIBLE);
                } else {
                    support_count.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * YES shows the button only while dashboardCount is 0, and NO hides it. Any other flag, or YES
     * with a non-zero count, leaves the button as it is. Exceptions, such as a
     * NullPointerException before any view is assigned, are swallowed.
     */
    public static void showChatSupport(String flag) {
        try {
            if (flag.equalsIgnoreCase("YES") && AppGlobals.dashboardCount == 0) {
                chat_support.setVisibility(View.VISIBLE);
            } else if (flag.equalsIgnoreCase("NO")) {
                chat_support.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The channel creation dialog. addNewChannel dismisses it after saving.
     */
    private Dialog dialog;

    /**
     * Builds the dialog and keeps its fields in members, so getChannelImage, onActivityResult and
     * addNewChannel can reach them later.
     */
    private void createChannelDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.create_channel_dialog);
        dialog.setCancelable(true);
        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
        imgVCCProfile = (ImageView) dialog.findViewById(R.id.imgVCCProfile);
        txtCCNext = (TextView) dialog.findViewById(R.id.txtCCNext);
        eTextCCName = (EditText) dialog.findViewById(R.id.eTextCCName);
        eTextCCDesc = (EditText) dialog.findViewById(R.id.eTextCCDesc);
        chkCCIsPublic = (CheckBox) dialog.findViewById(R.id.chkCCIsPublic);
        chkIsPublishOnMbroadcast = (CheckBox) dialog.findViewById(R.id.chkIsPublishOnMbroadcast);
        chkIsSearchable = (CheckBox) dialog.findViewById(R.id.chkIsSearchable);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imgVCCProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChannelImage();
            }
        });
        txtCCNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewChannel();
            }
        });
        dialog.show();
        dialog.getWindow();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Request code 1238 marks the gallery pick. onActivityResult sends the chosen image on to
     * cropping under request code 1240.
     */
    private void getChannelImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1238);
    }

    /**
     * Continues only when eTextValidation returns false, meaning the name is not blank. The three
     * checkboxes become Y or N flags, and both timestamps come from Util.currentDateForSqlite.
     */
    private void addNewChannel() {
        Channel channel = new Channel();
        Util.hideKeyBordOnStartup(this);
        if (!eTextValidation()) {
            if (imgFilePath != null) {
                // The image URL joins the server URL, the bucket path and the key fileName set by
                // beginUpload. Resetting imgFilePath makes the next channel start without an
                // image.
                String _finalUrl = Util.getServerUrl(this) + "/YOUR_S3_BUCKET/" + fileName;
                channel.setImage_path(_finalUrl);
                imgFilePath = null;
            }
            channel.setChannel_name(eTextCCName.getText().toString().trim());
            channel.setChannel_desc(eTextCCDesc.getText().toString().trim());
            channel.setChannel_status(chkCCIsPublic.isChecked() ? "Y" : "N");
            channel.setIs_publish_mbroadcast(chkIsPublishOnMbroadcast.isChecked() ? "Y" : "N");
            channel.setIs_searchable(chkIsSearchable.isChecked() ? "Y" : "N");
            channel.setAdded_on(Util.currentDateForSqlite());
            channel.setPending_status(-1);
            channel.setModified(Util.currentDateForSqlite());
            ChannelService.addChannel(this, channel);
            dialog.dismiss();
            AppGlobals.tabnumber = 2;
        }
    }

    /**
     * Returns true when the trimmed name is empty and shows a toast, so true means invalid. A name
     * made only of spaces counts as empty.
     */
    private boolean eTextValidation() {
        boolean isEmpty = false;
        if (eTextCCName.getText().toString().trim().length() < 1) {
            isEmpty = true;
            Util.showCenteredToast(this, getString(R.string.enter_channel_name));
        } else if (eTextCCName.getText().toString().trim().length() > 0) {
        }
        return isEmpty;
    }
    /**
     * Set by beginUpload. fileName is the S3 object key that addNewChannel reuses to build the
     * image URL.
     */
    public File file = null;
    public String fileName = null;
    private TransferUtility transferUtility;
    /**
     * Not null from a successful crop until addNewChannel uses it.
     */
    private String imgFilePath;

    /**
     * Two steps: a gallery pick (1238) starts CropActivity with a save path in the app's image
     * directory, and the crop result (1240) is decoded, previewed and uploaded. Cancelled or
     * failed results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1238 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.setData(data.getData());
            intent.putExtra("save_path", Util.getAppDirectory("IMAGE", this).getAbsolutePath());
            startActivityForResult(intent, 1240);
        } else if (requestCode == 1240 && resultCode == RESULT_OK) {
            // The path of the crop result's data URI is treated as a file path. If no file exists
            // there, a toast is shown and nothing is uploaded. On success a progress dialog waits
            // until UploadListener closes it.
            file = new File(data.getData().getPath());
            try {
                if (file.exists()) {
                    Bitmap photo = Util.decodeFile(file);
                    imgVCCProfile.setImageBitmap(photo);
                    imgFilePath = file.getPath();
                    beginUpload(imgFilePath);
                    Util.showProDialog(this);
                } else {
                    Util.showCenteredToast(this, "Error while save image");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The key is built from image/, a dd_MM_yyyy_HH_mm_ss timestamp, an underscore, the text of
     * Math.random(), and the part of the file name after its last dot. For example, photo.jpg
     * gives image/<timestamp>_0.73….jpg.
     */
    private void beginUpload(String filePath) {
        if (filePath == null) {
            Util.dimissProDialog();
            Toast.makeText(this, "Could not find the filepath of the selected file", Toast.LENGTH_LONG).show();
            return;
        }
        file = new File(filePath);
        String timeStamp = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(new Date());
        String num = String.valueOf(Math.random());
        String filename[] = file.getName().split("\\.");
        // A name without a dot splits into one part, so the whole name becomes the extension; scan
        // gives image/<timestamp>_<random>.scan.
        String extension = filename[filename.length - 1];
        fileName = "image/" + timeStamp + "_" + num + "." + (extension);
        if (fileName == null) {
            Toast.makeText(this, "Not Valid File", Toast.LENGTH_LONG).show();
            return;
        }
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.addUserMetadata("key", fileName);
        System.out.println("Content type is========" + objectMetadata.getContentType());
        // The key is also stored as user metadata under key. UploadListener reports the outcome of
        // the transfer.
        transferUtility.upload("YOUR_S3_BUCKET", fileName, file, objectMetadata.clone()).setTransferListener(new UploadListener());
    }

    /**
     * Asks for READ_CONTACTS only when it is not yet granted. If it is already granted nothing is
     * requested, no result callback follows, and the chain started in onCreate does not go on to
     * camera or the later permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getPermissionToReadUserContacts() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.READ_CONTACTS)) {
            }
            requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS},
                    READ_CONTACTS_PERMISSIONS_REQUEST);
        }
    }

    /**
     * Same pattern, for CAMERA with MY_PERMISSIONS_REQUEST_CAMERA. A grant leads on to the read
     * storage request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getpermissionforcamera() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.CAMERA)) {
            }
            requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }
    /**
     * Same pattern, for ACCESS_COARSE_LOCATION, the last permission in the chain.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getpermissionforaccesscoarselocation() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            }
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_Access_Coarese_Location);
        }
    }
    /**
     * Same pattern, for ACCESS_FINE_LOCATION. A grant leads on to coarse location.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getpermissionfineLocation() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            }
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_Access_Fine_Location);
        }
    }
    /**
     * Same pattern, for READ_EXTERNAL_STORAGE under STORAGE_PERMISSION_RC. A grant leads on to
     * write storage.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getpermissionforStorage() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            }
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_RC);
        }
    }
    /**
     * Same pattern, for WRITE_EXTERNAL_STORAGE. A grant leads on to fine location.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getpermissionforWriteExternalStorage() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * A grant moves on to the next permission in the chain. A denial requests the same permission
     * again, unless the user chose not to be asked again (the system would deny it at once, over
     * and over). Codes that are not listed go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
            // Only exactly one granted result counts as a grant. An empty results array, as after
            // an interrupted request, falls through to the re-ask check.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getpermissionforcamera();
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS)) {
                getPermissionToReadUserContacts();
            }
        }
        else if (requestCode == STORAGE_PERMISSION_RC) {
            // A storage grant moves on to write storage; only one request may be pending at a time.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getpermissionforWriteExternalStorage();
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                getpermissionforStorage();
            }
        }
        else if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getpermissionfineLocation();
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getpermissionforWriteExternalStorage();
            }
        }
        else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getpermissionforStorage();
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                getpermissionforcamera();
            }
        }
        else if (requestCode == MY_PERMISSIONS_REQUEST_Access_Fine_Location){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getpermissionforaccesscoarselocation();
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                getpermissionfineLocation();
            }
        }
        else if (requestCode == MY_PERMISSIONS_REQUEST_Access_Coarese_Location){
            // Coarse location is the last link in the chain, so a grant requests nothing more.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getpermissionforaccesscoarselocation();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Closes the progress dialog opened in onActivityResult when the transfer fails or reaches
     * COMPLETED. Progress updates are ignored.
     */
    private class UploadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            Toast.makeText(DrawerActivity.this, "Error while file uploading !", Toast.LENGTH_SHORT).show();
            Util.dimissProDialog();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            // Compares the enum constant's name, so only COMPLETED closes the dialog and shows the
            // success toast.
            if (newState.name().equals("COMPLETED")) {
                Toast.makeText(DrawerActivity.this, "Uploaded successfully", Toast.LENGTH_SHORT).show();
                Util.dimissProDialog();
            }
        }
    }

    private int _xDelta;
    private int _yDelta;
    int lastAction;
    /**
     * Sends the typed token with AppGlobals.doctor_id behind a progress dialog. The displayed
     * value is next corrected by the tracker reply.
     */
    public void appointment_update_current_token(String str) {
        Util.showProDialog(this);
        Cmd cmd = new CMDappointment_update_current_token();
        cmd.addData("token_number", str);
        cmd.addData("doctor_id", AppGlobals.doctor_id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }
    /**
     * Fetches the queue rows, mapped to TokenResponse, without a progress dialog. It runs on every
     * resume and on token broadcasts for the USER role.
     */
    public void appointment_get_current_token() {
        Cmd cmd = new CMDappointment_dashboard_tracker_doctor();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), TokenResponse.class, this).execute();
    }
    /**
     * Shows each tracker row in the confirm dialog's horizontal list as the doctor's name and
     * doctor token. It reads data by reference, so it binds whatever tokenlist holds at bind time.
     */
    public class TokenAdapter extends RecyclerView.Adapter<TokenAdapter.ViewHolder> {
        private ArrayList<TokenListModel> data;
        private Context context;
        private LayoutInflater layoutInflater;
        int service_id = 0;
        int dep_id;
        String action_type;
        StaffManagement activity;
        boolean is_touch;

        public TokenAdapter(Context context, ArrayList<TokenListModel> data) {
            this.data = data;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public TokenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.token_item, parent, false);
             return new TokenAdapter.ViewHolder(view);

        }

        /**
         * Fills one row: the doctor's name and the doctor token as text.
         */
        @Override
        public void onBindViewHolder(TokenAdapter.ViewHolder holder, int position) {
            holder.drname.setText(data.get(position).getName());
            holder.token.setText(""+data.get(position).getDoctor_token());
        }
        public int getDefaultServiceId() {
            return service_id;
        }
        @Override
        public int getItemCount() {
            return data.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView drname,token;
            LinearLayout lloption;
            LinearLayout crdmain;
            RadioButton selected;

            public ViewHolder(View v) {
                super(v);
                drname = (TextView) v.findViewById(R.id.drname);
                token = (TextView) v.findViewById(R.id.token);
                crdmain=(LinearLayout)v.findViewById(R.id.crdmain);
                selected=(RadioButton)v.findViewById(R.id.checkbox);

                crdmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row only sets AppGlobals.filtercategory to 1.
                        AppGlobals.filtercategory=1;
                    }
                });
            }
        }
    }


    /**
     * An Application subclass that stores itself as a static singleton in onCreate. getInstance
     * returns null until that has run.
     */
    public static class ClearAppCache extends Application {

        private static ClearAppCache instance;

        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
        }

        public static ClearAppCache getInstance() {
            return instance;
        }

        /**
         * Deletes every entry in the parent of the cache directory except the one named lib,
         * whether it is a file or a folder, and logs each deleted name.
         */
        public void clearApplicationData() {
            File cache = getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib")) {
                        deleteDir(new File(appDir, s));
                        Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                    }
                }
            }
        }

        /**
         * Works depth-first: children are deleted first, and the first failure returns false
         * without touching the rest. A plain file skips the loop and is deleted directly. The
         * result is that of deleting dir itself.
         */
        public static boolean deleteDir(File dir) {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        }
    }

    RecyclerView deptrec;
    String tokenno = "0";
    /**
     * Only one confirm dialog can exist at a time. confirm_dialog is non-null while it is showing
     * and is reset to null on dismiss. With showTokenList true the dialog shows the live token
     * list; with showTokenList false it shows the "your turn" message for tokenno.
     */
    private void show_confirm_dialog(boolean showTokenList) {
        // If a dialog is already open, the call does nothing. A caller that wants a fresh version
        // must dismiss it and set confirm_dialog to null first, as the tracker reply does.
        if (confirm_dialog == null) {
            Util.hideKeyBordOnStartup(this);
            confirm_dialog = new Dialog(this);
            // The dismiss listener of a replaced dialog runs later, so each handler keeps its own.
            final Dialog d = confirm_dialog;
            confirm_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirm_dialog.setContentView(R.layout.token_dialog);
            confirm_dialog.setCancelable(true);
            CardView crdyes = (CardView) confirm_dialog.findViewById(R.id.crdyes);
            lltoken = (LinearLayout) confirm_dialog.findViewById(R.id.lltoken);
            turntxt = (TextView) confirm_dialog.findViewById(R.id.turntxt);
            TextView head = (TextView) confirm_dialog.findViewById(R.id.head);
            TextView token = (TextView) confirm_dialog.findViewById(R.id.token);
            deptrec = (RecyclerView) confirm_dialog.findViewById(R.id.deptrec);
            CardView crdNo = (CardView) confirm_dialog.findViewById(R.id.crdNo);
            ImageView cross = (ImageView) confirm_dialog.findViewById(R.id.cross);
            // In the your-turn version, the cross stops the alarm, resets tokenno to 0 and clears
            // player, so a later match can ring again. It also clears confirm_dialog directly, not
            // only through the dismiss listener.
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!showTokenList){
                    if (player !=null) {
                        player.stop();
                        tokenno="0";
                        player = null;
                    }}
                    d.dismiss();
                    confirm_dialog = null;

                }
            });
            token.setText("" + tokenno);
            LinearLayoutManager deptLayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            deptrec.setLayoutManager(deptLayoutmanager);
            if (showTokenList) {
                deptrec.setVisibility(View.VISIBLE);
                lltoken.setVisibility(View.GONE);
                head.setText("Live Token List");
            } else {
                deptrec.setVisibility(View.GONE);
                lltoken.setVisibility(View.VISIBLE);
                turntxt.setText("Now Its Your Turn To Meet Doctor \n\n \u0921\u0949\u0915\u094d\u091f\u0930 \u0938\u0947 \u092a\u0930\u093e\u092e\u0930\u094d\u0936 \u0915\u0947 \u0932\u093f\u090f \u0905\u092c \u0906\u092a\u0915\u0940 \u092c\u093e\u0930\u0940 \u0939\u0948 ");
                head.setText("Appointment");
            }

            // deptrec was assigned just above. settokelist needs it because it sets the adapter on
            // that view.
            settokelist();
            // The Yes and No cards only close the dialog. The alarm from playalarm does not loop,
            // so it ends on its own.
            crdyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            crdNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            // Only the dialog still held in confirm_dialog clears it. Dismissing an older,
            // replaced dialog leaves the newer one in place.
            confirm_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (confirm_dialog == d) {
                        confirm_dialog = null;
                    }
                }
            });
            confirm_dialog.show();
            confirm_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirm_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
            confirm_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Puts a new TokenAdapter over tokenlist on deptrec. deptrec must already come from
     * show_confirm_dialog.
     */
    private void settokelist() {
        tokenadapter = new TokenAdapter(this, tokenlist);
        deptrec.setAdapter(tokenadapter);
    }
    TextView txtpayto;
    LinearLayout refer_doc, growth;

    private LinearLayout labpharmacy;
    MediaPlayer mediaPlayer,player;

    /**
     * Shows strmessage in a full-screen dialog that cannot be cancelled, and loops the default
     * alarm sound. Only the dismiss card closes it; that card also stops mediaPlayer and drops the
     * reference.
     */
    private void createAppointmentDialog(String strmessage) {
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // MediaPlayer.create returns null when the sound cannot be prepared. playSound then only
        // logs the exception it catches, and the dismiss card has nothing to stop.
        mediaPlayer = MediaPlayer.create(DrawerActivity.this, alarm);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.create_appointment_dialog);
        dialog.setCancelable(false);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(strmessage);
        playSound();
        CardView rldismiss = (CardView) dialog.findViewById(R.id.rldismiss);
        rldismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer = null;
                }
            }
        });
        dialog.show();
        dialog.getWindow();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
    /**
     * Loops mediaPlayer until the dismiss card of the appointment dialog stops it.
     */
    public void playSound() {
        try{
            mediaPlayer.setLooping(true);
            mediaPlayer.start();}
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Plays the alarm once, without looping, and only when player is null. Only the cross of the
     * your-turn dialog clears player, so later matches stay silent until then.
     */
    private void playalarm() {
        try {
            if (player == null) {
                Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                player = MediaPlayer.create(this, alarm);
                player.setLooping(false);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private LinearLayout txthome;
}
