package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.AppointmentStaffProfileModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseAppointmentStaffList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_appointment_staff_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The staff list, reloaded on each return; a tap opens that staff member's profile and service.
 */
public class StaffManagement extends BaseActivity implements WSEventListener {
    private ArrayList<AppointmentStaffProfileModel> staffList = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_list);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StaffManagement.this, AppointmentAddStaff.class);
                intent.putExtra("ID", staffList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.showProDialog(this);
        Cmd cmd = new CMD_get_appointment_staff_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseAppointmentStaffList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            staffList = ((ResponseAppointmentStaffList) nResponse.data).getStaff_list();
            ArrayList<String> names = new ArrayList<>();
            for (AppointmentStaffProfileModel staff : staffList) {
                names.add(staff.getName() + "\n" + staff.getSub_title());
            }
            list.setAdapter(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, names));
        } else {
            Util.showCenteredToast(this, nResponse.getMessage());
        }
    }
}
