/*
 * Represents one search result that can carry patient, folder, queue and appointment values at
 * once. All nine values are kept as Strings with plain accessors, and each is null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class MainSearchModel {
    private String name;
    private String mobile;
    /**
     * data_type is unrestricted text. Nothing here ties it to which other fields are filled, so
     * any field may be null whatever its value.
     */
    private String data_type;
    private String folder_id;
    /**
     * The queue number is a String, so it sorts as text: "10" comes before "9" unless the caller
     * parses it first.
     */
    private String queue_number;
    private String appointment_id;
    private String patient_id;
    private String age;
    private String gender;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getQueue_number() {
        return queue_number;
    }

    public void setQueue_number(String queue_number) {
        this.queue_number = queue_number;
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
