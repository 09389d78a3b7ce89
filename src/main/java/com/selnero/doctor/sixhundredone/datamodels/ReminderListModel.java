/*
 * Describes one medicine reminder: an id, the medicine name, a start date, a duration and four
 * time-of-day markers, all as Strings. It implements Serializable, so instances can be written
 * with standard Java object serialization. Every field is a String, so all of them are serialized
 * along with the object.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value, and copies serialized earlier then fail to deserialize.
 */
public class ReminderListModel implements Serializable {
    private String medicine_reminder_id;
    private String medicine_name;
    private String start_date;
    /**
     * Duration and start date are text and are not combined here. Any end date has to be computed
     * by the caller after parsing both.
     */
    private String duration;
    private String remind_at_morning;
    private String remind_at_afternoon;
    private String remind_at_evening;
    private String remind_at_night;

    public String getMedicine_reminder_id() {
        return medicine_reminder_id;
    }

    public void setMedicine_reminder_id(String medicine_reminder_id) {
        this.medicine_reminder_id = medicine_reminder_id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRemind_at_morning() {
        return remind_at_morning;
    }

    public void setRemind_at_morning(String remind_at_morning) {
        this.remind_at_morning = remind_at_morning;
    }

    public String getRemind_at_afternoon() {
        return remind_at_afternoon;
    }

    public void setRemind_at_afternoon(String remind_at_afternoon) {
        this.remind_at_afternoon = remind_at_afternoon;
    }

    public String getRemind_at_evening() {
        return remind_at_evening;
    }

    public void setRemind_at_evening(String remind_at_evening) {
        this.remind_at_evening = remind_at_evening;
    }

    public String getRemind_at_night() {
        return remind_at_night;
    }

    public void setRemind_at_night(String remind_at_night) {
        this.remind_at_night = remind_at_night;
    }
}
