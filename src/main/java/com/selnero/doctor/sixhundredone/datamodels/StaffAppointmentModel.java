/*
 * Holds one appointment as flat values: patient name, profile and mobile; service name, amount and
 * duration; date and time; status and payment fields; ids for a doctor, address, folder and child;
 * and further text fields such as cancel, reschedule, pay and is_skip. It only stores and returns
 * values, and no method checks, converts or relates them.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class StaffAppointmentModel {
    private String patient_name;
    private String patient_profile;
    private String patient_mobile;
    /**
     * service_amount is a String, so any sum or comparison needs parsing by the caller, and a null
     * or non-numeric value fails there, not here.
     */
    private String service_amount;
    /**
     * appointment_datetime and appointment_time are set separately and nothing keeps them
     * consistent, so code that changes one must set the other itself.
     */
    private String appointment_datetime;
    /**
     * cancel and reschedule are kept as text, so any test on them is a string comparison that must
     * handle null.
     */
    private String cancel;
    private String reschedule;
    private String payment_status;
    /**
     * address_id is a String here but an int in ServiceAddressModel, so matching an appointment to
     * an address needs a conversion on one side.
     */
    private String address_id;
    /**
     * doctor_id is a String, as it is in TokenListModel.
     */
    private String doctor_id;
    private String appointment_time;
    private String service_duration;
    private String status;
    /**
     * appointment_id is the only numeric field; it reads 0 when never set.
     */
    private int appointment_id;
    private String service_name;
    private String booking_validity_attempt;
    /**
     * queue_number is text, so sorting by it is lexical unless the caller parses it: "10" comes
     * before "9".
     */
    private String queue_number;
    private String payment_via;
    /**
     * folder_id and children_id are String ids; null means they were never set.
     */
    private String folder_id;
    private String children_id;
    private String children_appointment;
    private String show_fees;
    private String pay;
    /**
     * is_skip, like pay and show_fees, is a String rather than a boolean.
     */
    private String is_skip;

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

    public String getService_amount() {
        return service_amount;
    }

    public void setService_amount(String service_amount) {
        this.service_amount = service_amount;
    }

    public String getAppointment_datetime() {
        return appointment_datetime;
    }

    public void setAppointment_datetime(String appointment_datetime) {
        this.appointment_datetime = appointment_datetime;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getReschedule() {
        return reschedule;
    }

    public void setReschedule(String reschedule) {
        this.reschedule = reschedule;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public String getService_duration() {
        return service_duration;
    }

    public void setService_duration(String service_duration) {
        this.service_duration = service_duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(int appointment_id) {
        this.appointment_id = appointment_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getBooking_validity_attempt() {
        return booking_validity_attempt;
    }

    public void setBooking_validity_attempt(String booking_validity_attempt) {
        this.booking_validity_attempt = booking_validity_attempt;
    }

    public String getQueue_number() {
        return queue_number;
    }

    public void setQueue_number(String queue_number) {
        this.queue_number = queue_number;
    }

    public String getPayment_via() {
        return payment_via;
    }

    public void setPayment_via(String payment_via) {
        this.payment_via = payment_via;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getChildren_id() {
        return children_id;
    }

    public void setChildren_id(String children_id) {
        this.children_id = children_id;
    }

    public String getChildren_appointment() {
        return children_appointment;
    }

    public void setChildren_appointment(String children_appointment) {
        this.children_appointment = children_appointment;
    }

    public String getShow_fees() {
        return show_fees;
    }

    public void setShow_fees(String show_fees) {
        this.show_fees = show_fees;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getIs_skip() {
        return is_skip;
    }

    public void setIs_skip(String is_skip) {
        this.is_skip = is_skip;
    }
}
