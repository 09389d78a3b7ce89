/*
 * Plain bean for a message's text, a file address and a latitude/longitude pair, which ChatModel
 * extends. Each accessor only reads or writes its field, with no validation.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

public class ConfMessageModel {
    private String message;
    private String url_file;
    /**
     * Coordinates are kept as strings, so nothing here parses or range-checks them.
     */
    private String latitude;
    private String longitude;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl_file() {
        return url_file;
    }

    public void setUrl_file(String url_file) {
        this.url_file = url_file;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
