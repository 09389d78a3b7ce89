/*
 * Bundles a staff profile: an int id plus name, sub title, photo, mobile, description, year,
 * month, payment mode and three switch-like values, all Strings. Every field has a plain getter
 * and setter, and unset fields stay at Java's defaults, null and 0.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class AppointmentStaffProfileModel {
    private int id;
    private String name;
    private String sub_title;
    /**
     * The photo value is held as given, with no path or URL form checked.
     */
    private String profile_photo;
    private String mobile;
    private String description;
    /**
     * year and month are two separate Strings; nothing here combines them or checks their range.
     */
    private String year;
    private String month;
    private String payment_mode;
    /**
     * show_fees, show_mobile and enable_chat are Strings rather than booleans, so callers decide
     * which text means on. When unset they are null, not false.
     */
    private String show_fees;
    private String show_mobile;
    private String enable_chat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getShow_fees() {
        return show_fees;
    }

    public void setShow_fees(String show_fees) {
        this.show_fees = show_fees;
    }

    public String getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(String show_mobile) {
        this.show_mobile = show_mobile;
    }

    public String getEnable_chat() {
        return enable_chat;
    }

    public void setEnable_chat(String enable_chat) {
        this.enable_chat = enable_chat;
    }
}
