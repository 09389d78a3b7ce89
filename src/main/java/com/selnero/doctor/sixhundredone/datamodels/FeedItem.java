/*
 * Stores two date Strings, date and selected_date, independently. Setting one never changes the
 * other, and neither is parsed or checked.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class FeedItem {
    private String date;
    private String selected_date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSelected_date() {
        return selected_date;
    }

    public void setSelected_date(String selected_date) {
        this.selected_date = selected_date;
    }
}
