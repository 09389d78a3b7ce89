/*
 * Builds a horizontal list of seven dates starting today, with today selected, then requests the
 * doctor's recent customers. When the reply arrives it fills the customer list with a filterable
 * adapter. Both lists use pickOnClick, which attaches a click listener to each row as the row
 * attaches to the window; a tap marks that row in the matching adapter. The search box filters
 * customers only once their adapter exists.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.CustomerAddressAdapter;
import com.selnero.doctor.sixhundredone.adapters.DateListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.FeedItem;
import com.selnero.doctor.sixhundredone.datamodels.RecentCustomerModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_recent_customer_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The appointment a notification names ("appointment_id", or "ID" for a reschedule), with the
 * coming week's dates and the doctor's recent customers to pick from; the customers filter by
 * name or mobile.
 */
public class Appointment_activity extends BaseActivity implements WSEventListener {
    RecyclerView date_list, customer_list;
    DateListAdapter dateListAdapter;
    CustomerAddressAdapter customerAddressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity);
        // An int ID takes precedence and is turned into text. Otherwise the string extra
        // "appointment_id" is used, which is null when it is absent.
        String appointment_id = getIntent().hasExtra("ID") ? String.valueOf(getIntent().getIntExtra("ID", 0)) : getIntent().getStringExtra("appointment_id");
        ((TextView) findViewById(R.id.appointment_title)).setText(getString(R.string.appointment_number, appointment_id));

        List<FeedItem> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // The day advances after each item, so i = 0 is today and i = 6 is six days on.
        // Calendar.add rolls over month and year ends, so 31 is followed by 1.
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            FeedItem item = new FeedItem();
            // Stores the day number (no padding), short weekday, short month and four-digit year
            // joined by "##", formatted in Locale.US so the names ignore the device language.
            item.setDate(new SimpleDateFormat("d##EEE##MMM##yyyy", Locale.US).format(day.getTime()));
            // Only the first entry, today, starts selected.
            item.setSelected_date(i == 0 ? "YES" : "NO");
            dates.add(item);
        }
        date_list = (RecyclerView) findViewById(R.id.date_list);
        date_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateListAdapter = new DateListAdapter(this, dates);
        date_list.setAdapter(dateListAdapter);
        pickOnClick(date_list);

        customer_list = (RecyclerView) findViewById(R.id.customer_list);
        customer_list.setLayoutManager(new LinearLayoutManager(this));
        // Attached before the customer adapter exists; the listener takes effect on rows that
        // attach later.
        pickOnClick(customer_list);
        ((EditText) findViewById(R.id.search_customer)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the server replies, so typing before then filters
                // nothing.
                if (customerAddressAdapter != null) {
                    customerAddressAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // onWSResultEvent dismisses the dialog on both success and failure.
        Util.showProDialog(this);
        Cmd cmd = new CMD_get_recent_customer_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    /**
     * A tap on a row of the list marks that row as the picked one.
     */
    private void pickOnClick(final RecyclerView list) {
        // Sets a click listener each time a row view attaches, so recycled views get one as well.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not when the row attached, so
                        // a recycled view reports the row it currently shows.
                        int position = list.getChildAdapterPosition(v);
                        // The list is matched by identity to decide which adapter records the
                        // pick.
                        if (list == date_list) {
                            dateListAdapter.setSelected(position);
                        } else {
                            // Customer rows exist only after the adapter has been set, so the
                            // adapter is non-null by the time a row can be tapped.
                            customerAddressAdapter.setSelected(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            try {
                // Reads data.customer_list and turns the array back into text for
                // Util.getJsonToClassObject to parse.
                String list = new JSONObject(nResponse.respStr).getJSONObject("data").getJSONArray("customer_list").toString();
                // Arrays.asList returns a fixed-size view, so the result is copied into an
                // ArrayList before it goes to the adapter.
                customerAddressAdapter = new CustomerAddressAdapter(this, new ArrayList<>(Arrays.asList((RecentCustomerModel[]) Util.getJsonToClassObject(list, RecentCustomerModel[].class))));
                customer_list.setAdapter(customerAddressAdapter);
            } catch (Exception e) {
                // A parse failure leaves the customer list empty and shows the user no message.
                e.printStackTrace();
            }
        } else {
            Util.showCenteredToast(this, nResponse.getMessage());
        }
    }
}
