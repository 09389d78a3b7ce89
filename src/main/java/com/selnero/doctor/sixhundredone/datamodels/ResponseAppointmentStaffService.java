/*
 * Wraps a list of AppoinmentStaffServiceModel entries. The same list object goes in and out, and
 * it is null until setService_list is called.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseAppointmentStaffService {
    private ArrayList<AppoinmentStaffServiceModel> service_list;

    public ArrayList<AppoinmentStaffServiceModel> getService_list() {
        return service_list;
    }

    public void setService_list(ArrayList<AppoinmentStaffServiceModel> service_list) {
        this.service_list = service_list;
    }
}
