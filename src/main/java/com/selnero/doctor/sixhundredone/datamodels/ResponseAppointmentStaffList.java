/*
 * Wraps a list of AppointmentStaffProfileModel entries. The getter returns the stored list object
 * itself, which stays null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseAppointmentStaffList {
    private ArrayList<AppointmentStaffProfileModel> staff_list;

    public ArrayList<AppointmentStaffProfileModel> getStaff_list() {
        return staff_list;
    }

    public void setStaff_list(ArrayList<AppointmentStaffProfileModel> staff_list) {
        this.staff_list = staff_list;
    }
}
