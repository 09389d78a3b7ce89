/*
 * Holds one entry of a chat user list: mobile, username, date, time, image, show_mobile and
 * firebase_token, all Strings set and read through plain accessors.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ChatUserListModel {
    private String mobile;
    private String username;
    /**
     * date and time are kept as two separate Strings; nothing here joins or parses them.
     */
    private String date;
    private String time;
    private String image;
    /**
     * show_mobile is text rather than a boolean, so the caller decides which value means the
     * mobile is shown.
     */
    private String show_mobile;
    private String firebase_token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(String show_mobile) {
        this.show_mobile = show_mobile;
    }

    public String getFirebase_token() {
        return firebase_token;
    }

    public void setFirebase_token(String firebase_token) {
        this.firebase_token = firebase_token;
    }
}
