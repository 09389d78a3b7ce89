/*
 * Holds one subscriber choice with id, username and mobile, all as Strings.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class SubscriberModelDropdown {
    /**
     * id is a String here, unlike the long subscriber_id in Subscriber, so matching the two needs
     * a conversion.
     */
    private String id;
    private String username;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
