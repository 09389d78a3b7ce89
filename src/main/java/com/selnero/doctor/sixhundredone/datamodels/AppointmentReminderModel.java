/*
 * Carries a patient name, profile, mobile, reminder date, remark and appointment id, all Strings
 * passed through unchanged by plain getters and setters.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class AppointmentReminderModel {
    private String patient_name;
    private String patient_profile;
    private String patient_mobile;
    /**
     * The reminder date is kept as text with no format enforced here; any parsing or comparison is
     * up to the caller.
     */
    private String reminder_date;
    private String remark;
    /**
     * appointment_id is a String, not a number, so ids compare as text.
     */
    private String appointment_id;

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_profile() {
        return patient_profile;
    }

    public void setPatient_profile(String patient_profile) {
        this.patient_profile = patient_profile;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public String getReminder_date() {
        return reminder_date;
    }

    public void setReminder_date(String reminder_date) {
        this.reminder_date = reminder_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }
}
