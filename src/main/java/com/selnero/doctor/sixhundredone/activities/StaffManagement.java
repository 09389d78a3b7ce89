/*
 * Uses ServerListActivity's request and list handling with the staff-list command. lines keeps the
 * parsed staff in staffList, so a tap's position picks the same member that its row shows.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnero.doctor.sixhundredone.datamodels.AppointmentStaffProfileModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseAppointmentStaffList;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_appointment_staff_list;

import java.util.ArrayList;

/**
 * The staff list, reloaded on each return; a tap opens that staff member's profile and service.
 */
public class StaffManagement extends ServerListActivity {
    /**
     * Replaced wholesale on each successful reply; its order matches the rows.
     */
    private ArrayList<AppointmentStaffProfileModel> staffList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs in onResume, so edits made in AppointmentAddStaff show when the user
        // returns.
        load(new CMD_get_appointment_staff_list(), ResponseAppointmentStaffList.class);
    }

    @Override
    ArrayList<String> lines(Object data) {
        staffList = ((ResponseAppointmentStaffList) data).getStaff_list();
        ArrayList<String> names = new ArrayList<>();
        for (AppointmentStaffProfileModel staff : staffList) {
            // Each row is two lines: the name, a newline, then the subtitle.
            names.add(staff.getName() + "\n" + staff.getSub_title());
        }
        return names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, AppointmentAddStaff.class).putExtra("ID", staffList.get(position).getId()));
    }
}
