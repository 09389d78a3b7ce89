/*
 * On launch it checks for a stored mobile number. If one is there, it replays the saved LOGIN JSON
 * into AppGlobals and goes straight on; otherwise it shows the sign-up form. A tap posts the
 * number with CMD_user_login, and onWSResultEvent stores the profile fields in AppPreferences. It
 * writes the app category, appointment role, each permission flag and the whole data object to
 * MyPrefs, then calls applyLogin and openDrawer. applyLogin runs on both paths, so the AppGlobals
 * values are set whether the user just signed in or was already signed in.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_user_login;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The launcher: a signed-in user goes straight to DrawerActivity; otherwise the mobile number is
 * sent to the server, and what the reply carries (profile, role, app category, permission flags
 * and social links) is stored before DrawerActivity opens.
 */
public class SignUpActivity extends AppCompatActivity implements WSEventListener {
    private EditText mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences myPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // A non-empty stored mobile number counts as signed in; onWSResultEvent sets it after a
        // successful reply.
        if (AppPreferences.getInstance(this).getMobileNo().length() > 0) {
            try {
                // With no LOGIN saved, the "{}" default parses to an empty object, and applyLogin
                // sets the globals to optString's empty-string defaults. A malformed string is
                // logged, and the drawer still opens.
                applyLogin(new JSONObject(myPrefs.getString("LOGIN", "{}")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            openDrawer();
            // Returning here means the sign-up layout is never inflated for a signed-in user.
            return;
        }
        setContentView(R.layout.sign_up);
        mobile = (EditText) findViewById(R.id.mobile);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mobile.getText().toString().trim();
                // Blank or spaces-only input is refused before any request is sent.
                if (number.length() == 0) {
                    Toast.makeText(SignUpActivity.this, R.string.enter_mobile, Toast.LENGTH_SHORT).show();
                    return;
                }
                Util.showProDialog(SignUpActivity.this);
                Cmd cmd = new CMD_user_login();
                cmd.addData("mobile", number);
                // No response class is given because onWSResultEvent parses the raw respStr
                // itself.
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, SignUpActivity.this).execute();
            }
        });
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (!nResponse.isSuccess()) {
            Toast.makeText(this, nResponse.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // getJSONObject throws if "data" is missing, so such a reply is only logged, nothing
            // is stored, and the user stays on this screen.
            JSONObject data = new JSONObject(nResponse.respStr).getJSONObject("data");
            AppPreferences prefs = AppPreferences.getInstance(this);
            // mobile is required, because getString throws if it is absent. The opt calls fall
            // back to empty strings or 0 for missing fields.
            prefs.setMobileNo(data.getString("mobile"));
            prefs.setUserName(data.optString("username"));
            prefs.setUserId(data.optString("user_id"));
            prefs.setRoleId(data.optInt("role_id"));
            prefs.setEmailId(data.optString("email"));
            prefs.setFacebookUrl(data.optString("facebook_url"));
            prefs.setWebsiteurl(data.optString("website_url"));
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
            editor.putString("APP_CATEGORY", data.optString("app_category"));
            editor.putString("appointment_user_role", data.optString("appointment_user_role"));
            JSONObject permissions = data.optJSONObject("permissions");
            // The iterator stays null when "permissions" is absent, which skips the loop; each
            // flag is stored under its own key.
            for (Iterator<String> keys = permissions == null ? null : permissions.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, permissions.getString(key));
            }
            // The full data object is saved so the signed-in path in onCreate can rebuild
            // AppGlobals through applyLogin.
            editor.putString("LOGIN", data.toString());
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new values for the next read.
            editor.apply();
            applyLogin(data);
            openDrawer();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys become empty strings. When there is no "drawer" object, the social link globals
     * keep whatever values they already had.
     */
    private void applyLogin(JSONObject data) {
        AppGlobals.App_category = data.optString("app_category");
        AppGlobals.appointment_user_role = data.optString("appointment_user_role");
        AppGlobals.doctor_id = data.optString("doctor_id");
        JSONObject links = data.optJSONObject("drawer");
        if (links != null) {
            AppGlobals.drawer_facebook = links.optString("facebook");
            AppGlobals.drawer_twitter = links.optString("twitter");
            AppGlobals.drawer_youtube = links.optString("youtube");
            AppGlobals.drawer_instagram = links.optString("instagram");
            AppGlobals.drawer_linkedin = links.optString("linkedin");
            AppGlobals.drawer_pinterest = links.optString("pinterest");
            AppGlobals.drawer_website = links.optString("website");
        }
    }

    private void openDrawer() {
        Intent intent = new Intent(this, DrawerActivity.class);
        // Only these two extras are forwarded, each read as a string, so a notification that
        // launched this screen still reaches DrawerActivity.
        for (String key : new String[]{"MESSAGE", "contest_notification"}) {
            if (getIntent().hasExtra(key)) {
                intent.putExtra(key, getIntent().getStringExtra(key));
            }
        }
        startActivity(intent);
        // finish removes this screen from the back stack, so Back from the drawer does not return
        // to sign-up.
        finish();
    }
}
