/*
 * Holds one conference entry as Strings: title, description, type, a start date, and start and end
 * times.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class TextConferenceModel {
    private String title;
    /**
     * start_date is the only date field; start_time and end_time are separate Strings, and nothing
     * checks their order or format.
     */
    private String start_date;
    private String start_time;
    private String end_time;
    private String description;
    /**
     * type is free text; any branching on it happens in the caller.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
