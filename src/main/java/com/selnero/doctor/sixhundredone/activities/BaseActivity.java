/*
 * Base activity that, on every resume, sends a user log while one is pending and checks the app
 * version and maintenance state with the server. onResume calls addUserLog while the global
 * add_user_log flag is set, and calls getAppVersion each time. The version reply switches the
 * support chat in DrawerActivity, stores chat_reference, and opens or closes the update and
 * maintenance dialogs. The global isUpdateDialogOpen and isMaintenanceDialogOpen flags are shared
 * by all activities and keep repeated resumes from stacking dialogs, while the dialog fields
 * belong to this instance.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.network.AppVersionCheckHandler;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.cmds.AddUserlogHandler;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Kept so that a later version reply can dismiss the dialog this instance opened.
     */
    Dialog updateDialog, maintenanceDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only after a successful log request, so a failed one is sent again
        // on the next resume.
        if (AppGlobals.add_user_log) {
            addUserLog();
        }
        getAppVersion();
    }

    private void updateOnline() {
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Toast.makeText(BaseActivity.this, "" + ds.getKey(), Toast.LENGTH_SHORT).show();
                    ds.child("status").getRef().setValue(null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        rootRef.addListenerForSingleValueEvent(eventListener);
    }


    public void getAppVersion() {
        AppVersionCheckHandler.getInstance(this, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                try {
                    if (nResponse.isSuccess()) {
                        JSONObject obj = new JSONObject(nResponse.respStr);
                        // getJSONObject and getString throw on missing keys, so a reply lacking
                        // data.status, maintenance_message, is_support_user, chat_reference or
                        // is_maintenance skips everything after that read. Example: a missing
                        // chat_reference leaves the support chat setting applied but the dialogs
                        // untouched.
                        int status = obj.getJSONObject("data").getInt("status");
                        String maintenance_message = obj.getString("maintenance_message");
                        String is_support_user = obj.getString("is_support_user");
                        if (is_support_user != null && is_support_user.length() > 0 && !is_support_user.equalsIgnoreCase("")) {
                            AppGlobals.is_support_user = is_support_user;
                            // The support chat is shown when the server says YES or the stored
                            // role id is 5. Any other non-empty value hides it, and an empty value
                            // leaves it as it was.
                            if (is_support_user.equalsIgnoreCase("YES") || AppPreferences.getInstance(BaseActivity.this).getRoleId() == 5) {
                                DrawerActivity.showChatSupport("YES");
                            } else {
                                DrawerActivity.showChatSupport("NO");
                            }
                        }
                        String chat_reference = obj.getString("chat_reference");
                        if (chat_reference != null && chat_reference.length() > 0 && !chat_reference.equalsIgnoreCase("")) {
                            AppGlobals.chat_reference = chat_reference;
                        }
                        String is_maintenance = obj.getString("is_maintenance");
                        // Only NO, in any letter case, ends maintenance; every other value counts
                        // as maintenance.
                        if (is_maintenance.equalsIgnoreCase("NO")) {
                            if (maintenanceDialog != null) {
                                maintenanceDialog.dismiss();
                            }
                            AppGlobals.isMaintenanceDialogOpen = false;
                            // status 1 means the installed version is accepted. Example:
                            // is_maintenance NO, status 0 and isUpdateDialogOpen false open the
                            // update dialog and set the flag, so the next resume with the same
                            // reply opens nothing new.
                            if (status == 1) {
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                                AppGlobals.isUpdateDialogOpen = false;
                            } else if (!AppGlobals.isUpdateDialogOpen) {
                                AppGlobals.isMaintenanceDialogOpen = false;
                                AppGlobals.isUpdateDialogOpen = true;
                                showUpdateDialog();
                            }
                        } else if (!AppGlobals.isMaintenanceDialogOpen) {
                            AppGlobals.isMaintenanceDialogOpen = true;
                            showMaintenanceDialog(maintenance_message);
                            AppGlobals.isUpdateDialogOpen = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    public void showUpdateDialog() {

        // A new dialog is built on each call; getAppVersion guards against repeats through
        // AppGlobals.isUpdateDialogOpen.
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.updatedialog);
        // Not cancelable, so back cannot close it. Only getAppVersion dismisses it, after a reply
        // with status 1.
        updateDialog.setCancelable(false);

        TextView txtCCNext = (TextView) updateDialog.findViewById(R.id.txtCCNext);
        txtCCNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package name in whatever app handles the
                // view intent.
                String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });
        updateDialog.show();
        Window window = updateDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showMaintenanceDialog(String message) {
        // Closes a dialog that is still showing first, so this instance has at most one
        // maintenance dialog on screen.
        if (maintenanceDialog != null && maintenanceDialog.isShowing()) {
            maintenanceDialog.dismiss();
            maintenanceDialog = null;
        }
        maintenanceDialog = new Dialog(this);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the update dialog layout with the message replaced and the store button hidden,
        // which leaves the user no action.
        maintenanceDialog.setContentView(R.layout.updatedialog);
        TextView text = (TextView) maintenanceDialog.findViewById(R.id.message);
        text.setText(message);
        maintenanceDialog.setCancelable(false);
        TextView txtCCNext = (TextView) maintenanceDialog.findViewById(R.id.txtCCNext);
        txtCCNext.setVisibility(View.GONE);
        maintenanceDialog.show();
        Window window = maintenanceDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addUserLog() {
        AddUserlogHandler.getInstance(this, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                // Only a successful reply clears the flag, which stops onResume from sending
                // further logs.
                if (nResponse.isSuccess()) {
                    AppGlobals.add_user_log = false;
                }
            }
        }).execute();
    }
}
