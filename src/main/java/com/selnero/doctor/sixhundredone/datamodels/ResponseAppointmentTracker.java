/*
 * Wraps a list of Appointment_tracker_model entries. getList returns the held list itself, which
 * is null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseAppointmentTracker {
    private ArrayList<Appointment_tracker_model> list;

    public ArrayList<Appointment_tracker_model> getList() {
        return list;
    }

    public void setList(ArrayList<Appointment_tracker_model> list) {
        this.list = list;
    }
}
