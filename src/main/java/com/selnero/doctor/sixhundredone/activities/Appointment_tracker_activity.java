/*
 * Shows a list of appointment tracker statuses handed over by the caller, with no network request.
 * onCreate reads the serializable "list" extra, casts it to a list of Appointment_tracker_model
 * and binds it to a vertical RecyclerView. The custom back image closes the screen.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.Appointment_tracker_status_adapter;
import com.selnero.doctor.sixhundredone.datamodels.Appointment_tracker_model;

import java.util.List;

public class Appointment_tracker_activity extends BaseActivity {
    ImageView back_press;
    RecyclerView live_tracker_status;
    List<Appointment_tracker_model> tracker_list;
    Appointment_tracker_status_adapter appointment_tracker_status_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_tracker_status_layout);

        back_press = findViewById(R.id.tracker_back);
        live_tracker_status = findViewById(R.id.live_tracker_status);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        live_tracker_status.setLayoutManager(layoutManager);
        // The cast is unchecked. The caller must put a serializable List of
        // Appointment_tracker_model under the key "list", and the adapter receives whatever is
        // found there.
        tracker_list = (List<Appointment_tracker_model>) getIntent().getSerializableExtra("list");
        appointment_tracker_status_adapter = new Appointment_tracker_status_adapter(getApplicationContext(), tracker_list);
        live_tracker_status.setAdapter(appointment_tracker_status_adapter);

        back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
