/*
 * Shows the appointment history of one patient or one child with one doctor. onCreate reads the
 * user role from the MyPrefs preferences and the ids from the launching intent, picks CUSTOMER or
 * CHILDREN from children_appointment, and then calls get_customer_appointment_history, which posts
 * the request with this activity as listener. onWSResultEvent parses the reply into
 * StaffAppointmentModel items and either binds them to the RecyclerView or shows the empty
 * message. appointment_user_role and user_type are both sent with the request, so both have to be
 * set before it is built.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.Appointment_customer_history_adapter;
import com.selnero.doctor.sixhundredone.datamodels.StaffAppointmentModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_customer_appointment_history;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Appointment_patient_history_activity extends BaseActivity implements WSEventListener {

    /**
     * A new list is built on each successful reply. It stays null until the first one, which is
     * why the failure branch checks it.
     */
    List<StaffAppointmentModel> appointment_list_;
    Appointment_customer_history_adapter appointment_list_adapter;
    TextView appointment_not_available;
    RecyclerView appointment_list;
    /**
     * Read once in onCreate and passed as-is with every history request; it is null when the
     * preference was never stored.
     */
    String appointment_user_role;
    /**
     * user_type is CUSTOMER or CHILDREN. onCreate chooses it before the request reads it.
     */
    String children_id, children_appointment, user_type;
    String patient_id, doctor_id;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_customer_history);

        // The role must be loaded before get_customer_appointment_history runs further down,
        // because that method reads this field.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        appointment_user_role = sharedPreferences.getString("appointment_user_role", null);
        appointment_not_available = findViewById(R.id.appointment_not_available);
        appointment_list = findViewById(R.id.appointment_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        appointment_list.setLayoutManager(layoutManager);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_white));

        patient_id = getIntent().getStringExtra("patient_id");
        doctor_id = getIntent().getStringExtra("doctor_id");
        children_id = getIntent().getStringExtra("children_id");
        children_appointment = getIntent().getStringExtra("children_appointment");

        // Only NO, in any letter case, means the patient's own appointments, queried by
        // patient_id; any other value queries by children_id. Example: NO gives user_type CUSTOMER
        // and customer_id = patient_id, and YES gives CHILDREN and customer_id = children_id.
        // doctor_id is the same in both cases.
        if (children_appointment.equalsIgnoreCase("NO")) {
            user_type = "CUSTOMER";
            get_customer_appointment_history(patient_id, doctor_id);
        } else {
            user_type = "CHILDREN";
            get_customer_appointment_history(children_id, doctor_id);
        }
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // The progress dialog is dismissed for every reply, whatever its action, before any
        // parsing.
        Util.dimissProDialog();
        if (nResponse.action.equals("get_customer_appointment_history")) {
            try {
                JSONObject Jobj = new JSONObject(nResponse.respStr);
                String status = Jobj.getString("status");
                // status arrives as a string. A non-numeric value throws here, and the catch below
                // leaves the screen as it was.
                int result = Integer.parseInt(status);
                if (result == 1) {
                    JSONObject data = Jobj.getJSONObject("data");
                    JSONArray final_appointment_list = data.getJSONArray("appointment_list");

                    // A fresh list replaces the previous one, so repeated replies don't pile up
                    // items.
                    appointment_list_ = new ArrayList<>();
                    for (int i = 0; i < final_appointment_list.length(); i++) {
                        JSONObject appointment = final_appointment_list.getJSONObject(i);
                        StaffAppointmentModel items = new StaffAppointmentModel();
                        items.setPatient_name(appointment.optString("customer_name"));
                        items.setPatient_profile(appointment.optString("customer_profile"));
                        items.setPatient_mobile(appointment.optString("customer_mobile"));
                        items.setService_amount(appointment.optString("service_amount"));
                        items.setAppointment_datetime(appointment.optString("appointment_datetime"));
                        items.setCancel(appointment.optString("cancel"));
                        items.setReschedule(appointment.optString("reschedule"));
                        items.setPayment_status(appointment.optString("payment_status"));
                        items.setAddress_id(appointment.optString("address_id"));
                        items.setDoctor_id(appointment.optString("doctor_id"));
                        items.setAppointment_time(appointment.optString("appointment_time"));
                        items.setService_duration(appointment.optString("service_duration"));
                        items.setStatus(appointment.optString("status"));
                        // The optString reads give an empty string for missing keys, but getInt
                        // throws when appointment_id is absent or not a number. One such entry
                        // therefore sends the whole reply into the catch.
                        items.setAppointment_id(appointment.getInt("appointment_id"));
                        items.setService_name(appointment.optString("service_name"));
                        items.setBooking_validity_attempt(appointment.optString("booking_validity_attempt"));
                        items.setQueue_number(appointment.optString("queue_number"));
                        items.setPayment_via(appointment.optString("payment_via"));
                        items.setFolder_id(appointment.optString("folder_id"));
                        items.setChildren_id(appointment.optString("children_id"));
                        items.setChildren_appointment(appointment.optString("children_appointment"));
                        items.setShow_fees(appointment.optString("show_fees"));
                        items.setPay(appointment.optString("pay"));
                        items.setIs_skip(appointment.optString("is_skip"));
                        appointment_list_.add(items);
                    }

                    // Only status picks the view, so a status of 1 with an empty appointment_list
                    // still shows the RecyclerView with no rows. Example: status "1" with three
                    // entries yields three items and a visible list.
                    appointment_not_available.setVisibility(View.GONE);
                    appointment_list.setVisibility(View.VISIBLE);
                    // The adapter receives patient_id and doctor_id from the intent, not
                    // children_id, even for a child's history. This activity is passed both as
                    // context and as a second argument.
                    appointment_list_adapter = new Appointment_customer_history_adapter(Appointment_patient_history_activity.this, appointment_list_, Appointment_patient_history_activity.this, patient_id, doctor_id);
                    appointment_list.setAdapter(appointment_list_adapter);

                } else {
                    // The list may not exist yet when the first response has no appointments
                    if (appointment_list_ != null) {
                        appointment_list_.clear();
                        if (appointment_list_adapter != null) {
                            appointment_list_adapter.notifyDataSetChanged();
                        }
                    }
                    // Any status other than 1, such as "0", hides the list and shows the empty
                    // message.
                    appointment_not_available.setVisibility(View.VISIBLE);
                    appointment_list.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (nResponse.action.equals("load_doctor_schedule_appointment")) {

        }
    }

    /**
     * customer_id is either the patient id or the child id, as chosen in onCreate. The reply comes
     * back through onWSResultEvent, which this activity implements and passes as the listener.
     */
    public void get_customer_appointment_history(String customer_id, String doctor_id) {
        Util.showProDialog(this);
        Cmd cmd = new CMD_get_customer_appointment_history();
        cmd.addData("customer_id", customer_id);
        cmd.addData("doctor_id", doctor_id);
        cmd.addData("appointment_user_role", appointment_user_role);
        cmd.addData("user_type", user_type);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen instead of navigating to a parent
                // activity.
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
        // finish the activity
        super.onBackPressed();
        finish();
    }
}
