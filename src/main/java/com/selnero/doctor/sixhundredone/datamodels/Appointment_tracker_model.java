/*
 * Describes one tracked appointment: start and end times, time slot, queue number, user name,
 * mobile and status, all Strings with plain accessors. It implements Serializable, so an instance
 * can be written out whole with its fields.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.io.Serializable;

public class Appointment_tracker_model implements Serializable {
    private String start_time;
    private String end_time;
    private String user_name;
    private String status;
    private String time_slot;
    /**
     * queue_number is text, so sorting by it as a String puts "10" before "9"; it must be parsed
     * to sort numerically.
     */
    private String queue_number;
    private String user_mobile;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getQueue_number() {
        return queue_number;
    }

    public void setQueue_number(String queue_number) {
        this.queue_number = queue_number;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }
}
