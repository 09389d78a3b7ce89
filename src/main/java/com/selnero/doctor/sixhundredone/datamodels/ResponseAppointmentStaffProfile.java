/*
 * Wraps a single AppointmentStaffProfileModel under service_detail, not a list. It is null until
 * setService_detail runs.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ResponseAppointmentStaffProfile {
    private AppointmentStaffProfileModel service_detail;

    public AppointmentStaffProfileModel getService_detail() {
        return service_detail;
    }

    public void setService_detail(AppointmentStaffProfileModel service_detail) {
        this.service_detail = service_detail;
    }
}
