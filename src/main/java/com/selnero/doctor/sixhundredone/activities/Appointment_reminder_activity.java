/*
 * Lists appointment reminders for the current user. onCreate sets up the toolbar and views, then
 * get_appointment_reminder posts a request whose doctor filter depends on the global app category
 * and user role. onWSResultEvent turns the reminder_list array of a status-1 reply into
 * AppointmentReminderModel items and binds them to the ListView. Any other status shows the empty
 * message instead.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.Appointment_reminder_adapter;
import com.selnero.doctor.sixhundredone.datamodels.AppointmentReminderModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_appointment_reminder;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Appointment_reminder_activity extends BaseActivity implements WSEventListener {

    /**
     * Replaced with a new list on each successful reply. It is not cleared when a later reply has
     * another status.
     */
    List<AppointmentReminderModel> reminder_list;
    Appointment_reminder_adapter appointment_reminder_adapter;
    TextView reminder_not_available;
    ListView reminderr_list;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.appointment_reminder_activity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_white));

        reminderr_list = findViewById(R.id.reminder_list);
        reminder_not_available = findViewById(R.id.reminder_not_available);
        get_appointment_reminder();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // Both dismiss helpers run on every reply, before the action is checked.
        Util.dimissProDialog();
        Util.dimissProDialog1();
        if (nResponse.action.equals("get_appointment_reminder_list")) {
            try {
                JSONObject Jobj = new JSONObject(nResponse.respStr);
                String status = Jobj.getString("status");
                // A non-numeric status throws, and the catch leaves the views unchanged.
                int result = Integer.parseInt(status);

                if (result == 1) {
                    JSONObject data = Jobj.getJSONObject("data");
                    JSONArray getAppointmentReminder = data.getJSONArray("reminder_list");

                    reminder_list = new ArrayList<>();
                    for (int i = 0; i < getAppointmentReminder.length(); i++) {

                        JSONObject reminder = getAppointmentReminder.getJSONObject(i);
                        AppointmentReminderModel items = new AppointmentReminderModel();
                        items.setPatient_name(reminder.optString("customer_name"));
                        items.setPatient_profile(reminder.optString("profile_photo"));
                        items.setPatient_mobile(reminder.optString("customer_mobile"));
                        items.setReminder_date(reminder.optString("reminder_date"));
                        items.setRemark(reminder.optString("reminder_message"));
                        // appointment_id is read with optString, so a missing id becomes an empty
                        // string and does not abort the list.
                        items.setAppointment_id(reminder.optString("appointment_id"));
                        reminder_list.add(items);
                    }

                    reminder_not_available.setVisibility(View.GONE);
                    reminderr_list.setVisibility(View.VISIBLE);
                    // The adapter gets this activity as its context, since it shows dialogs and menus.
                    appointment_reminder_adapter = new Appointment_reminder_adapter(Appointment_reminder_activity.this, reminder_list, Appointment_reminder_activity.this);
                    reminderr_list.setAdapter(appointment_reminder_adapter);

                } else {
                    // Any status other than 1 shows the empty message. Any earlier adapter stays
                    // attached to the now hidden ListView.
                    reminder_not_available.setVisibility(View.VISIBLE);
                    reminderr_list.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A doctor_id is added only for the HOSPITAL category. STAFF and ADMIN send
     * AppGlobals.doctor_id, and RECEPTIONIST sends AppGlobals.hospital_doctor_id when it is set.
     * Example: category HOSPITAL with role RECEPTIONIST and a null hospital_doctor_id gives a
     * request with no doctor_id, and so does every other category or role.
     */
    public void get_appointment_reminder() {
        Util.showProDialog(this);
        Cmd cmd = new CMD_get_appointment_reminder();
        if (AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            if (AppGlobals.appointment_user_role.equalsIgnoreCase("STAFF") || AppGlobals.appointment_user_role.equalsIgnoreCase("ADMIN")) {
                cmd.addData("doctor_id", AppGlobals.doctor_id);

            } else if (AppGlobals.appointment_user_role.equalsIgnoreCase("RECEPTIONIST")) {
                if (AppGlobals.hospital_doctor_id != null) {
                    cmd.addData("doctor_id", AppGlobals.hospital_doctor_id);
                }
            }
        }
        // This activity is the listener, so the reply arrives in onWSResultEvent, which handles it
        // under the get_appointment_reminder_list action.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }
}
