/*
 * Holds one consent template: an int id, a title, a message and a date, plus two boolean flags.
 * The title, the message and the flags have setters.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ConsentListModel {
    /**
     * The id and the date have no setters, so outside code cannot assign them through this class's
     * methods. Left alone they stay 0 and null.
     */
    private int consent_id;
    private String consent_title;
    private String consent_message;
    private String consent_date;
    private boolean is_expand;
    private boolean is_editable;

    public int getConsent_id() {
        return consent_id;
    }

    public String getConsent_title() {
        return consent_title;
    }

    public void setConsent_title(String consent_title) {
        this.consent_title = consent_title;
    }

    public String getConsent_message() {
        return consent_message;
    }

    public void setConsent_message(String consent_message) {
        this.consent_message = consent_message;
    }

    public String getConsent_date() {
        return consent_date;
    }

    /**
     * The boolean getters reuse the field names rather than the isExpand form. Both flags start
     * false until their setters run.
     */
    public boolean is_expand() {
        return is_expand;
    }

    public void setIs_expand(boolean is_expand) {
        this.is_expand = is_expand;
    }

    public boolean is_editable() {
        return is_editable;
    }

    public void setIs_editable(boolean is_editable) {
        this.is_editable = is_editable;
    }
}
