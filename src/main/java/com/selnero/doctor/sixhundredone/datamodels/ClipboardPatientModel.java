/*
 * Holds one patient entry as eight String fields reached through plain getter and setter pairs
 * with no checks or conversions. Each field is null until its setter runs, and each setter
 * overwrites the previous value outright, so the latest call wins.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ClipboardPatientModel {
    private String folder_id;
    private String folder_name;
    private String appointment_id;
    private String patient_id;
    private String patient_mobile;
    private String name;
    /**
     * Age is kept as text, not a number, so a value such as "34" must be parsed by the caller.
     * Nothing here rejects blank or non-numeric input.
     */
    private String age;
    private String gender;

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
